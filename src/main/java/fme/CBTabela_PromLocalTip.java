/*
 * Keeps the promoter's list of establishments, each with its municipality, the NUTS II region
 * derived from it and a dominant typology, and gives every row its own tab page holding a Tip23
 * table, a Tip24 table and a Tip3 record. The three Vectors run parallel to the rows and to PAG's
 * tabs: index n of each belongs to row n, so each add, insert, delete and clear updates all of
 * them together. Editing the municipality or typology fills in the paired cells through on_update,
 * and validar checks the typology against the project data and the investment table. On XML export
 * each row's sub-pages are nested inside it, and on import xml_input_counter tracks which row the
 * nested elements belong to.
 */
package fme;

import java.util.Vector;

import javax.swing.ListSelectionModel;

//--------------------------------------------------------------
//      Promotor: Estabelecimentos e Tipologia Dominante
//--------------------------------------------------------------
class CBTabela_PromLocalTip extends CBTabela {
	public String getPagina() {
		return "ListaEstabs";
	}

	/**
	 * One element per table row, in row order; adicionar_linha inserts into all three and
	 * del_estab removes from all three at the same index.
	 */
	Vector Lista_Tip23	= new Vector(); // Tipologia 23
	Vector Lista_Tip24	= new Vector(); // Tipologia 24
	Vector Lista_Tip3	= new Vector(); // Tipologia - textos
	Frame_ListaEstabs PAG;
	
	//-----------------------------------------------------
	// Constructor/Initializer
	//-----------------------------------------------------
	CBTabela_PromLocalTip() {
		// If the page cannot be found, the table is left without columns, rows or tab pages.
		PAG = (Frame_ListaEstabs)fmeApp.Paginas.getPage(getPagina());
		if (PAG==null) return;
		initialize();
	}
	void initialize() {
		tag="PromLocalTip";
		started=true;
		
		cols = new CHTabColModel[8];
		cols[0] = new CHTabColModel("n_estab","Nº",true,false,true,null);
		cols[1] = new CHTabColModel("estab","Designação do Estabelecimento",true,false,true,null);
		cols[2] = new CHTabColModel("concelho","Concelho (id)",true,true,false,null);
		cols[3] = new CHTabColModel("concelho_d","Concelho",false,false,true,null);
		cols[4] = new CHTabColModel("nuts_ii","NUTS II (id)",false,true,false,null);
		cols[5] = new CHTabColModel("nuts_ii_d","NUTS II",false,false,true,null);
		cols[6] = new CHTabColModel("tipologia","Tipologia Dominante (id)",true,true,false,null);
		cols[7] = new CHTabColModel("tipologia_d","Tipologia Dominante",false,true,true,null);

		init_dados(1);
		init_handler(PAG.getJTable_Estabs());
		PAG.getJTable_Estabs().addKeyListener(new TableKeyListener(this));
		
		handler.width = PAG.getJScrollPane_Estabs().getWidth()-20;

		handler.set_col_text(0,0.05,"C");
		handler.set_col_text(1,0.25,null);
		handler.set_col_text(3,0.22,null);

		handler.set_col_text(5,0.22,null);
		handler.set_col_comboS(7, 0.25, null, CTabelas.TipologiaEstabs, 1, 400);
		
		// Creates the tab page for each row that init_dados left in the table.
		for (int i=0; i<dados.size(); i++)
			adicionar_linha(i);
		}
	/**
	 * Writes each row's position, counting from 1, into column nCol, so numbers run 1, 2, 3 with
	 * no gaps after inserts and deletes.
	 */
	void numerar(int nCol) {
		int n=1;
		for (int i=0; i<dados.size();i++) {
			((String [])dados.elementAt(i) )[nCol] = Integer.toString(n++);
		}
	}
	/**
	 * The dominant typology can only be chosen once the row has a number and a NUTS II code, which
	 * on_update sets only for a municipality whose region is not 99.
	 */
	boolean isCellEditable(int i,int j) {
		String estab = getColValue("n_estab", i);
		String nuts = getColValue("nuts_ii", i);
		if (j==getColIndex("tipologia_d") && (estab.equals("")||nuts.equals("")))
			return false;
		return cols[j].editable;
	}

	// Limpa a tabela, deixando só a primeira linha
	public void Clear() {
    	// Resetting the counter makes the next XML import start filling at row 0.
    	xml_input_counter = -1;
		super.Clear();
		// Removes the extra rows at index 1, each with its sub-pages and tab, until only row 0
		// remains.
		while (dados.size()>1)  {
    		del_estab(1);
    		del_row_at(1);
    		}
		handler.j.revalidate();
		handler.j.repaint();
		}

	//
	// Estabs
	//
	// Cria uma nova página para o estabelecimento
	//
    void adicionar_linha(int n) {
		numerar(0);
		
		Frame_DadosTipologias p=PAG.nova_pagina(Integer.toString(n+1),n);
	
		// Inserting at n rather than appending keeps the Vectors aligned when a row goes in the
		// middle; each sub-page gets the 1-based number n+1.
		Lista_Tip23.insertElementAt(new CBTabela_Tip23(p,n+1),n);
		Lista_Tip24.insertElementAt(new CBTabela_Tip24(p,n+1),n);
		Lista_Tip3.insertElementAt(new CBRegisto_Tip3(p,n+1),n);
		}
	//
	// Selecciona a linha e o separador correspondente
	//
    void  on_row(int i) {
		if (i<0)
			return;
		// Relies on tab i belonging to row i, which the parallel inserts and deletes keep true.
		ListSelectionModel rsm = PAG.getJTable_Estabs().getSelectionModel();
		rsm.setSelectionInterval(i,i);
		PAG.jTabbedPane.setSelectedIndex(i);
   		}

	// Acrescenta linha na tabela
    boolean on_add_row() {
		// Read before the base class appends, so n is the new row's index; e.g. with 3 rows the
		// new row is 3 and its tab is titled 4.
		int n=dados.size();
		if (super.on_add_row()==false)
			return false;
		
		adicionar_linha(n);
		numerar(0);
		on_row(n);
		return true;
		}
	boolean on_copy_row() {
		return false;
		}
    boolean on_ins_row(int n) {
		if (super.on_ins_row(false)==false)
			return false;
		adicionar_linha(n);
		// Tabs after n still carry their old titles, so every row is renumbered and every tab
		// retitled.
		actualizar();
		on_row(n);
		return true;
		}
    boolean on_up_row() {
		return false;
		}
	void del_estab(int n) {
		Lista_Tip23.remove(n);
		Lista_Tip24.remove(n);
		Lista_Tip3.remove(n);
		PAG.jTabbedPane.removeTabAt(n);
		}
    boolean on_del_row(int n) {
		super.del_row_at(n);
		del_estab(n);
		// When fewer pages than df_nlines remain, one page is added at the last row index.
		if (Lista_Tip23.size() < df_nlines)
			adicionar_linha(dados.size()-1);
		actualizar();
		return true;
		}
	void actualizar() {
		numerar(0);
		for (int i=0; i<dados.size(); i++)
			actualizar(i);
		}
	void actualizar(int nRow) {
		PAG.jTabbedPane.setToolTipTextAt(nRow, Integer.toString(nRow+1));
		PAG.jTabbedPane.setTitleAt(nRow, Integer.toString(nRow+1));
		}
	void on_update(String colname,int nRow,String v) {

    	if (colname.equals("concelho")) {
    		String concelho_d = "";
    		String nuts = "";
    		String nuts_d = "";
    		if (v.length()>0) {
    			concelho_d=CTabelas.Concelhos.lookup(0,v,1);
    			// Column 2 is the NUTS III code; its first two characters are the NUTS II code.
    			nuts = CTabelas.Concelhos.lookup(0,v,2);
    			// A region code of 99 is treated as no region, which leaves nuts_ii empty and
    			// keeps the typology locked.
    			if (nuts.length()>2) nuts = nuts.substring(0,2);
    			if (nuts.equals("99")) nuts = "";
    			}
    		// Written even for an empty municipality, so clearing it also clears its description
    		// and region.
    		setColValue("concelho_d",nRow,concelho_d);
    		setColValue("nuts_ii",nRow,nuts);
    		if (nuts.length()>0) {
    			nuts_d = CTabelas.NUTS_II.lookup(0,nuts,1);
    		}
    		setColValue("nuts_ii_d",nRow,nuts_d);
    		}
    // Tipologia Dominante

    	if (colname.equals("tipologia_d")) {
    		String tipologia = "";
    		if (v.length()>0) {
    			// The combo's description is looked up in column 1 to return the code in column 0;
    			// the branch below does the reverse, keeping both cells in step.
    			tipologia=CTabelas.TipologiaEstabs.lookup(1,v,0);
    			}
    		setColValue("tipologia",nRow,tipologia);
    		}
    	
    	if (colname.equals("tipologia")) {
    		String tipologia_d = "";
    		if (v.length()>0) {
    			tipologia_d=CTabelas.TipologiaEstabs.lookup(0,v,1);
    			}
    		setColValue("tipologia_d",nRow,tipologia_d);
    		}
    	
		}
	//--------------------------------------------------------------
	//      Validações
	//--------------------------------------------------------------

	CHValid_Grp validar(CHValid_Grp err_list) {
		
		String titulo = "Lista de Estabelecimentos do Projeto e Tipologia Dominante associada";
		
		if (err_list==null)
			err_list = new CHValid_Grp(this,titulo);
		
		for (int i = 0; i < dados.size(); i++) {
			
			// One character per column; R at the tipologia_d index makes that column required when
			// the row has a region other than 99.
			StringBuffer mask = new StringBuffer("--------"); 
			
			String nuts = getColValue("nuts_ii",i);
			if (nuts.length()>0 && !nuts.equals("99"))
				mask.setCharAt(getColIndex("tipologia_d"), 'R');
		
		TabError[] e = isIncompletAll(i,mask.toString()); 
		
		for (int ii=0; e!=null && ii<e.length; ii++)
			err_list.add_msg(
				new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
				
				// Tipologia Dominante tem de ser uma das tipologias selecionadas na página de dados do projeto

				String tip = getColValue("tipologia",i);
				
				boolean tip_selected = false;
				
				// Empty and XX pass; otherwise the loop stops at the first project typology with
				// the same code, and only S in its select column counts.
				if (tip.equals("")||tip.equals("XX"))
					tip_selected = true;
				else
					for (int ii = 0; ii < CBData.Tipologia.dados.size(); ii++) {
						if (tip.equals(CBData.Tipologia.getColValue("tipologia", ii))) {
     		    			if (CBData.Tipologia.getColValue("select", ii).equals("S"))
     		    				tip_selected = true;
							break;
							}
						}
				
				if (!tip_selected)
					err_list.add_msg(
							new CHValid_Msg("tipologia","Linha "+(i+1)+": Tipologia Dominante não selecionada na página de Dados do Projeto"));
				
			    String estab = getColValue("n_estab",i);
			    
				boolean estab_qinv = false; // Estabs. existentes no QInv
				// Only XX is checked: it is refused when the row's number matches any estab cell
				// in the investment table.
				if (!tip.equals("")&&tip.equals("XX"))
					for (int ii = 0; ii < CBData.QInv.dados.size(); ii++) {
						if ( estab.equals(CBData.QInv.getColValue("estab", ii)) ) {
							estab_qinv = true;
							break;
						}
					}
				if (estab_qinv)
					err_list.add_msg(
							new CHValid_Msg("tipologia","Linha "+(i+1)+": Tipologia Dominante não pode ser (não aplicável), existem linhas no quadro de investimentos para este estabelecimento"));
		    
		
		}
		
		return err_list;
		
	}
	
	//--------------------------------------------------------------
	//      XML
	//--------------------------------------------------------------
	String on_xml(String tag, int row, String v) {
		String s = "";
		// Replaces the id cells in the output: concelho writes its description and both NUTS II
		// cells, tipologia writes its description, other tags give an empty string.
		if (tag.equals("concelho")) { // Não imprime campo concelho (id), só os campos _d
		s+=_lib.xml_encode("concelho_d",getColValue("concelho_d" ,row));
		s+=_lib.xml_encode("nuts_ii",getColValue("nuts_ii" ,row));
		s+=_lib.xml_encode("nuts_ii_d",getColValue("nuts_ii_d" ,row));
		}

		if (tag.equals("tipologia")) { // Não imprime campo tipologia (id), só os campos _d
			s+=_lib.xml_encode("tipologia_d",getColValue("tipologia_d" ,row));
			}
		return s;
		}

	/**
	 * The element names Tip23, Tip24 and TipTextos are the same ones getHandler matches on import.
	 */
	String xmlPrintInternal(int row)   {
		String xml = "";

		xml+="<Tip23>\n";
			xml+=((CBTabela_Tip23)Lista_Tip23.elementAt(row)).xmlPrint();
		xml+="</Tip23>\n";

		xml+="<Tip24>\n";
			xml+=((CBTabela_Tip24)Lista_Tip24.elementAt(row)).xmlPrint();
		xml+="</Tip24>\n";

		xml+="<TipTextos>\n";
			xml+=((CBRegisto_Tip3)Lista_Tip3.elementAt(row)).xmlPrint();
		xml+="</TipTextos>\n";
		
		return xml;
		}

	//--------------------------------------------------------------
	//      XML IMPORT
	//--------------------------------------------------------------
	// dispatchXML para "/PromLocalTip/Reg"
	//	interface DispatchXML:
	// void xmlBegin(String path);
	//	XMLDataHandler getHandler(String path);
	//
    int xml_input_counter = -1;
    /**
     * Each Reg moves to the next row, adding one when the table is short; e.g. three Regs into a
     * one-row table use row 0 and add rows 1 and 2.
     */
    public void xmlBegin(String path) {
		if (path.endsWith("/PromLocalTip/Reg")) {
			++xml_input_counter;
			if (dados.size()<xml_input_counter+1)
				on_add_row();
	    	super.xmlBegin(path);
			}
		}
	/**
	 * Routes nested elements to the sub-pages of the row the last Reg selected, so xmlBegin must
	 * have run first; other paths get null.
	 */
	public XMLDataHandler getHandler(String path) {
		if (path.endsWith("/Tip23")) {
			return (CBTabela_Tip23)Lista_Tip23.elementAt(xml_input_counter);
			}
			
		if (path.endsWith("/Tip24")) {
			return (CBTabela_Tip24)Lista_Tip24.elementAt(xml_input_counter);
			}
			
		if (path.endsWith("/TipTextos")) {
			return (CBRegisto_Tip3)Lista_Tip3.elementAt(xml_input_counter);
			}
		return null;
		}
	
	}
