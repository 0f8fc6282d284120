/*
 * Keeps the list of training actions as table rows. Each row is paired by position with a tab page
 * and three per-action objects (trainees table, trainers table, text record) held in parallel
 * Vectors. Adding, inserting and deleting rows updates dados, the three Vectors and the tab pane
 * at the same index, then renumbers the rows and tab titles. on_update cascades derived columns:
 * course data and training volume from the course and hours, municipality and NUTS II from the
 * establishment, and the R1/R2 sums into CBData.FSE. During XML loading, Reg elements are counted
 * to pick the row whose per-action objects receive the nested sections.
 */
package fme;

import java.util.Vector;

import javax.swing.ListSelectionModel;

class CBTabela_ListaAccoes extends CBTabela {
    public String getPagina() { return "ListaAccoes"; }
    /**
     * Element i of each of the three Vectors belongs to row i of dados and to tab i, so the
     * Vectors are changed together.
     */
    Vector               Lista_Formandos   = new Vector();
    Vector               Lista_Formadores  = new Vector();
    Vector               Lista_Texto       = new Vector();
    Frame_ListaAccoes        PAG;

    public SteppedComboBox cboCursos=     null;
    public SteppedComboBox cboEstabs=     null;

    CBTabela_ListaAccoes() {
        this.tag=	"ListaAccoes";
        // Without a registered page the constructor stops before initialize, so no columns, rows
        // or tabs are built and started is not set here.
        PAG=  ( Frame_ListaAccoes)fmeApp.Paginas.getPage(tag);
        if (PAG == null) return;
        initialize();
    }

    CBTabela_ListaAccoes(Frame_ListaAccoes p) {
        this.tag= "ListaAccoes";
        PAG=  p;
        initialize();
    }

    /**
     * Builds the 18 model columns and sizes the shown ones as fractions of the scroll pane width
     * less 20. It then creates a tab and per-action objects for each starting row and installs a
     * two-level header. Columns 2, 14 and 16 get no column setup, and the header counts only the
     * shown columns, so model column 3 (design) is header column 2.
     */
    void initialize() {
        this.force_xml=true;
        //construir esta tabela
        started=true;
        cols=		     new CHTabColModel[18];
        cols[0] =    new CHTabColModel ("n_ordem",  "Nº",             true,  false, true,   null);
        cols[1] =    new CHTabColModel ("curso",	 "Curso",          true,  true, true,   null);
        cols[2] =    new CHTabColModel ("curso_d",	"Curso",          false,  true, false,   null);
        cols[3] =    new CHTabColModel ("design",   "Designação da Ação", true,  true, true,   null);
        cols[4] =    new CHTabColModel ("ano",      "Ano",            true,  true, true,   CFLib.VLD_ANO);
        cols[5] =    new CHTabColModel ("nivel",    "Nível",          true,  false, true,   null);
        cols[6] =    new CHTabColModel ("n_horas",    "Nº<br>Horas",         true,  true, true,   CFLib.VLD_VALOR_0);
        cols[7] =    new CHTabColModel ("n_horas_pos","Nº Total<br>de Horas - Pós-Lab.",    true,  true, true,   CFLib.VLD_VALOR_0);
        cols[8] =    new CHTabColModel ("n_formandos","Nº<br>Formandos",     true,  false, true,   CFLib.VLD_NUM);
        cols[9] =    new CHTabColModel ("vol_form",  "Volume de<br>Formação",    true,  false, true,   CFLib.VLD_VALOR);
        cols[10] =    new CHTabColModel ("r1",        "R1",           true,  true, true,   CFLib.VLD_VALOR);
        cols[11] =    new CHTabColModel ("r2_i",        "R2<br>(Internos)",           true,  false, true,   CFLib.VLD_VALOR);
        cols[12] =    new CHTabColModel ("r2_e",        "R2<br>(Externos)",     true,  false, true,   CFLib.VLD_VALOR);
        cols[13] =    new CHTabColModel ("estab",    "Estab.",         true,  true, true,   null);
        cols[14] =    new CHTabColModel ("concelho",    "Concelho (id)",      true,  true, false,   null);
        cols[15] =    new CHTabColModel ("concelho_d",    "Concelho",      false,  false, true,   null);
        cols[16] =    new CHTabColModel ("nuts_ii",    "NUTS II (id)",      false,  true, false,   null);
        cols[17] =    new CHTabColModel ("nuts_ii_d",    "NUTS II",      false,  false, true,   null);
        init_dados(1);
        init_handler(PAG.getJTable_Accoes());
        PAG.getJTable_Accoes().addKeyListener(new TableKeyListener(this));
        handler.width=  PAG.getJScrollPane_Accoes().getWidth()-20;
        handler.set_col_text(0, 0.05, "C");

        cboCursos=       handler .set_col_comboD(1, 0.06,  "C", CTabelas.Cursos, 0, 250);
        handler.set_col_text(3, 0.38, null);
        handler.set_col_text(4, 0.06, "C");
        handler.set_col_text(5, 0.08, "C");
        handler.set_col_text(6, 0.08, "C");
        handler.set_col_text(7, 0.08, "C" );
        handler.set_col_text(8, 0.09, "C");
        handler.set_col_text(9, 0.14, "R");
        handler.set_col_text(10, 0.14, "R");
        handler.set_col_text(11, 0.14, "R");
        handler.set_col_text(12, 0.14, "R");
        cboEstabs=       handler .set_col_comboFD(13, 0.075, "C", CTabelas.EstabsF1, 1, 200);

        handler.set_col_text(15, 0.20, null);
        handler.set_col_text(17, 0.15, null);
        // Each row already in dados gets its tab page and per-action objects, so the parallel
        // Vectors match dados in length.
        for (int i=0; i< dados.size();  i++)   adicionar_linha(i);

        CBData.Cursos.addClient(this, "curso", cboCursos, " na Lista de Ações");

        // Table header
        ui=		new  GroupableTableHeaderUI();
        ui.setH(2, PAG.getJTable_Accoes());
        // col, row, width, height, text
        ui.add_col(0,  0, 1, 2, "Nº");
        ui.add_col(1,  0, 1, 2, "Curso");
        ui.add_col(2,  0, 1, 2, "Designação");
        ui.add_col(3,  0, 1, 2, "Ano");
        ui.add_col(4,  0, 1, 2, "Nível");
        // Nº Total de Horas spans two columns in header row 0, with Laboral and Pós-Lab. beneath
        // it in row 1, over header columns 5 and 6 (n_horas and n_horas_pos).
        ui.add_col(5,  0, 2, 1, "Nº Total de Horas");
        ui.add_col(5,  1, 1, 1, "Laboral");
        ui.add_col(6,  1, 1, 1, "Pós-Lab.");
        ui.add_col(7,  0, 1, 2, "<html><center>Nº<br>Formandos</center></html>");
        ui.add_col(8,  0, 1, 2, "<html><center>Volume de<br>Formação</center></html>");
        ui.add_col(9, 0, 1, 2, "<html><center>R1</center></html>");
        ui.add_col(10, 0, 1, 2, "<html><center>R2<br>(Internos)</center></html>");
        ui.add_col(11, 0, 1, 2, "<html><center>R2<br>(Externos)</center></html>");
        ui.add_col(12, 0, 1, 2, "Estab.");
        ui.add_col(13, 0, 1, 2, "Concelho");
        ui.add_col(14, 0, 1, 2, "NUTS II");
        PAG.getJTable_Accoes().getTableHeader().setUI(ui);
    }

    public void Clear() {
        // Resetting the counter makes the next XML Reg map to row 0.
        xml_input_counter=  -1;
        super.Clear();
        // Rows after the first are removed one at a time at index 1, with their per-action objects
        // and tab taken out first so the indices stay aligned. Row 0 and its tab are kept.
        while ( dados.size()>1) {del_accao(1); del_row_at(1);}
        handler.j.revalidate();
        handler.j.repaint();
    }

    /**
     * Creates the tab titled n+1 at position n and inserts fresh per-action objects at n, shifting
     * later entries up by one. Callers that insert mid-list call actualizar to retitle the shifted
     * tabs.
     */
    void adicionar_linha(int n) {
        numerar(0);
        Frame_DadosAccao p=  PAG.nova_pagina( Integer.toString(n+1), n);
        Lista_Formandos.insertElementAt(new CBTabela_AccaoFormandos(p, n+1), n);
        Lista_Formadores.insertElementAt(new CBTabela_AccaoFormadores(p, n+1), n);
        Lista_Texto.insertElementAt(new CBRegisto_AccaoTexto(p, n+1), n);
        ((CBRegisto_AccaoTexto) Lista_Texto.elementAt(n)).on_update("texto");
    }

    void on_row(int i) {
        // A negative index, as when no row is selected, is ignored; otherwise the table selection
        // and the tab pane move to row i together.
        if (i<0) return ;
        ListSelectionModel rsm = PAG.getJTable_Accoes().getSelectionModel();
        rsm.setSelectionInterval(i, i);
        PAG.jTabbedPane.setSelectedIndex(i);
    }

    boolean on_add_row() {
        // n is read before the base class adds the row, so it is the index of the new last row.
        int n=dados.size();
        if ( ! super.on_add_row()) return false;
        adicionar_linha(n);
        numerar(0);
        on_row(n);
        return true;
    }

    /**
     * Copying and moving rows up both return false here, leaving dados, the per-action Vectors and
     * the tabs untouched.
     */
    boolean on_copy_row()   {
        return false;
    }
    boolean on_ins_row()    {
        // The selected row is read before the base insert, so the new row and its tab go in at
        // that index. actualizar then retitles every tab, since later ones have shifted.
        int n=  handler.j.getSelectedRow();
        if ( ! super.on_ins_row(false)) return false;
        adicionar_linha(n);
        actualizar();
        on_row(n);
        return true;
    }
    boolean on_up_row()     {
        return false;
    }

    /**
     * Removes the per-action objects and tab at n; callers remove the dados row, so all four stay
     * indexed alike.
     */
    void del_accao(int n)  {
        Lista_Formandos.remove(n);
        Lista_Formadores.remove(n);
        Lista_Texto.remove(n);
        PAG.jTabbedPane.removeTabAt(n);
    }

    boolean on_del_row()    {
        int n=    handler.j.getSelectedRow();
        if ( ! super.on_del_row(true)) return false;
        del_accao(n);
        // When fewer per-action sets remain than df_nlines, the last row of dados is given a fresh
        // set and tab.
        if (Lista_Formandos.size() < df_nlines) adicionar_linha(dados.size()-1) ;
        actualizar();
        return true;
    }

    /**
     * Writes 1-based positions into column nCol; for example, three rows get "1", "2", "3".
     */
    void numerar(int nCol) {
        int n=1;
        for (int    i=0;i<dados.size();i++) ( (String[] )dados.elementAt(i)) [nCol] =Integer.toString(n++);
    }

    void actualizar()  {
        numerar(0);
        for (int i=0; i<dados.size(); i++) actualizar(i);
    }

    void actualizar(int nRow)  {
        // Retitles tab nRow with its 1-based position.
        PAG.jTabbedPane.setToolTipTextAt(nRow, (nRow+1)+"");
        PAG.jTabbedPane.setTitleAt(nRow, (nRow+1)+"");
        // The row's text record and trainer table follow its new position.
        ((CBRegisto_AccaoTexto)Lista_Texto.elementAt(nRow)).index= nRow+1;
        ((CBTabela_AccaoFormadores)Lista_Formadores.elementAt(nRow)).handler.j.setName("Formadores_"+(nRow+1));
    }

    void on_update(String colname, int nRow, String v) {
        // Course changes are applied only outside XML reading, so loaded hours and descriptions
        // stay as saved. An empty code clears the four derived fields.
        if (colname.equals("curso") && !CBData.reading_xml) {
            String curso_d= "", nivel= "", n_horas= "", n_horas_pos= "";
            if (v.length() > 0) {
                // Cursos columns 1 to 4 give the description, level, working hours and
                // post-working hours for the code in column 0.
                curso_d= CTabelas.Cursos.lookup(0,v, 1);

                nivel=        CTabelas.Cursos.lookup(0, v, 2);
                n_horas=      CTabelas.Cursos.lookup(0, v, 3);
                n_horas_pos=  CTabelas.Cursos.lookup(0, v, 4);
            }
            setColValue("curso_d",    nRow, curso_d );
            setColValue("nivel",      nRow,  nivel );
            setColValue("n_horas",    nRow,  n_horas );
            setColValue("n_horas_pos", nRow,  n_horas_pos );
            // Called directly so the volume branch below recomputes with the new hours.
            on_update("n_horas_pos", nRow, n_horas_pos);
            // The course description fills the designation only when it is blank, so typed text is
            // kept.
            if ( getColValue("design",nRow).trim().equals("") ) setColValue("design", nRow, curso_d);
        }
        if (colname.matches("n_horas|n_horas_pos|n_formandos") ) {
            double n_horas=     _lib.to_double( getColValue("n_horas", nRow) );
            double n_horas_pos= _lib.to_double( getColValue("n_horas_pos", nRow) );
            double n_formandos= _lib.to_double( getColValue("n_formandos", nRow) );
            // Volume is (working + post-working hours) × trainees; for example, (30 + 10) × 12 =
            // 480, stored as "480.0". Zero or negative leaves the cell empty.
            double vol_form=    _lib.round( (n_horas+n_horas_pos)*n_formandos);
            setColValue("vol_form", nRow, vol_form>0?vol_form+"":"" );
        }
        if (colname.matches("r1|r2_i|r2_e")  )                calc_fse();

        if (colname.equals("estab")       ) {
            String concelho= "", concelho_d= "";
            if (v.length() > 0) {
                // The establishment table is filtered with "0" on its column 3, the same filter
                // used to fill the combo, before the municipality is read from column 2.
                CTabelas.EstabsF1.set_filter(3,  "0");
                concelho=        CTabelas.EstabsF1.lookup(0, v, 2);
            }
            // A null lookup leaves the municipality as it was. An empty establishment clears it
            // and, through the cascade, its description and the NUTS II fields.
            if (concelho != null) {
                setColValue("concelho",   nRow, concelho);
                on_update("concelho", nRow, concelho);
            }
        }

        if (colname.equals("concelho"))  {
            // While reading XML, a municipality saved without an establishment is cleared along
            // with its description and NUTS II fields, and the method returns.
            if (CBData.reading_xml && v.length() > 0) {
                String estab= this.getColValue("estab", nRow);
                if (estab.length()==0)  {setColValue("concelho",    nRow, "");
                    setColValue("concelho_d",    nRow, "");
                    on_update("nuts_ii",    nRow, "");
                    setColValue("nuts_ii",    nRow, "");
                    return;
                }
            }

            String concelho_d= "" ;
            if (v.length() > 0) {
                concelho_d= CTabelas.Concelhos.lookup(0,v, 1);
            }
            setColValue("concelho_d",    nRow, concelho_d);

            if (v.length() > 0) {
                int idx=CTabelas.Concelhos.getIndexFromCode (v);
                // The NUTS II code is the first two characters of Concelhos column 2 at position
                // idx+1. An empty code or "99" clears both NUTS II fields instead.
                String nuts_ii= CTabelas.Concelhos.getColFromIndex (idx+1, 2).substring(0, 2);
                if (nuts_ii.length() > 0&&!nuts_ii.equals("99"))  {
                    setColValue("nuts_ii",    nRow, nuts_ii);
                    on_update("nuts_ii",    nRow, nuts_ii);
                } else {
                    setColValue("nuts_ii",    nRow, "");
                    setColValue("nuts_ii_d",    nRow, "");
                }
            } else {
                setColValue("nuts_ii",    nRow, "");
                on_update("nuts_ii",    nRow, "");
            }
        }

        if (colname.equals("nuts_ii"))  {
            String nuts_ii_d="";
            if (v.length() > 0) {
                nuts_ii_d= CTabelas.NUTS_II.lookup(0,v, 1);
            }
            setColValue("nuts_ii_d",    nRow, nuts_ii_d);
        }
        // Changes to R1, R2 or the establishment made outside XML reading make CBData.QInv
        // recompute its project data.
        if (colname.matches("r1|r2_i|r2_e|estab") && !CBData.reading_xml) CBData.QInv.calc_dados_projecto();
    }

    /**
     * Fills the establishment combo from EstabsF1 filtered with "0" on column 3, then selects the
     * row's current establishment at its table index plus one. A code not found leaves the
     * selection as populated.
     */
    void _filter_populate_estabs(SteppedComboBox cboEstabs, int row ) {
        String empresa= "0";
        String estabs=  this.getColValue("estab", row);
        CTabelas.EstabsF1.set_filter(3,  empresa);
        CTabelas.EstabsF1._populateComboBox(cboEstabs,0);
        if (estabs.length()>0) {
            int n=    CTabelas.EstabsF1.getIndexFromCode(estabs);
            if (n>=0) {
                cboEstabs.setSelectedIndex(n+1);
            }
        }
    }

    /**
     * Pushes the column sums of r1, r2_i and r2_e into val_calc of CBData.FSE rows 1, 4 and 5.
     * FSE's on_update is called after each, so its dependent values follow.
     */
    void   calc_fse() {
        CBData.FSE.setColValue("val_calc", 1, getSum("r1")+"");
        CBData.FSE.on_update("val_calc", 1, getSum("r1")+"");
        CBData.FSE.setColValue("val_calc", 4, getSum("r2_i")+"");
        CBData.FSE.on_update("val_calc", 4, getSum("r2_i")+"");
        CBData.FSE.setColValue("val_calc", 5, getSum("r2_e")+"");
        CBData.FSE.on_update("val_calc", 5, getSum("r2_e")+"");
    }

    /**
     * Supplies extra elements written after a column's own tag; a concelho tag also carries its
     * description and both NUTS II fields.
     */
    String on_xml(String tag, int row, String v) {
        String s= "";
        if  (tag.equals("tipo_activ"))   s+=  _lib.xml_encode("tipo_activ_d",     this.getColValue("tipo_activ_d", row));
        if  (tag.equals("prioritaria"))   s+=  _lib.xml_encode("prioritaria_d",   this.getColValue("prioritaria_d", row));
        if  (tag.equals("coprom"))   s+=  _lib.xml_encode("coprom_d",     this.getColValue("coprom_d", row));

        // Municipios
        if  (tag.equals("concelho"))   s+=  _lib.xml_encode("concelho_d",     this.getColValue("concelho_d", row));
        if  (tag.equals("concelho"))   s+=  _lib.xml_encode("nuts_ii",     this.getColValue("nuts_ii", row));
        if  (tag.equals("concelho"))   s+=  _lib.xml_encode("nuts_ii_d",     this.getColValue("nuts_ii_d", row));
        return s;
    }

    /**
     * Nests each row's trainees, trainers and text objects in sections whose names are the
     * suffixes getHandler matches when the file is read back.
     */
    String xmlPrintInternal(int row) {
        String xml = "";
        xml += "<AccaoFormandos>\n";
        xml +=  ( (CBTabela_AccaoFormandos)Lista_Formandos.elementAt(row)).xmlPrint();
        xml += "</AccaoFormandos>\n";

        xml += "<AccaoFormadores>\n";
        xml +=  ( (CBTabela_AccaoFormadores)Lista_Formadores.elementAt(row)).xmlPrint();
        xml += "</AccaoFormadores>\n";

        xml += "<AccaoTexto>\n";
        xml +=  ( (CBRegisto_AccaoTexto)Lista_Texto.elementAt(row)).xmlPrint();
        xml += "</AccaoTexto>\n";

        return xml;
    }

    /**
     * Index of the Reg element being read; -1 before the first.
     */
    int xml_input_counter=  -1;
    public void xmlBegin(String path) {
        // Only Reg paths are handled here. For example, with one row present, the first Reg uses
        // it (counter 0), while the second finds size 1 < 2 and adds a row before the base class
        // reads it.
        if (path.endsWith("/ListaAccoes/Reg")) {
            xml_input_counter++;
            if (dados.size() < xml_input_counter+1) on_add_row();
            super.xmlBegin(path);
        }
    }

    /**
     * Routes nested sections to the per-action object of the current Reg, so xmlBegin must have
     * advanced xml_input_counter first; other paths get null.
     */
    public XMLDataHandler  getHandler(String path) {
        if (path.endsWith("/AccaoFormandos")) {
            return (CBTabela_AccaoFormandos) Lista_Formandos.elementAt(xml_input_counter);
        } else if (path.endsWith("/AccaoFormadores")) {
            return ((CBTabela_AccaoFormadores) Lista_Formadores.elementAt(xml_input_counter));

        } else if (path.endsWith("/AccaoTexto")) {
            return ((CBRegisto_AccaoTexto) Lista_Texto.elementAt(xml_input_counter));
        }
        return null;
    }

    CHValid_Grp    validar(CHValid_Grp   err_list) {
        if (err_list == null) err_list = new CHValid_Grp (this, "Lista de Ações");
        // A table that was never initialized reports no errors.
        if (!started) return err_list;

        if (!isEmpty()) {
            int i, ii;
            // Year bounds default to ano_cand and are replaced by the first four characters of the
            // project start and end dates when those are ten characters long.
            int ano_ini=_lib.to_int( CBData.Params.getByName("ano_cand").v );
            int ano_fim=_lib.to_int( CBData.Params.getByName("ano_cand").v );
            String vi= CBData.DadosProjecto.getByName("dt_inicio").v;
            String vf= CBData.DadosProjecto.getByName("dt_fim").v;
            if (vi.length() == 10) ano_ini=  Integer.parseInt(vi.substring(0, 4));
            if (vf.length() == 10) ano_fim=  Integer.parseInt(vf.substring(0, 4));

            for (i = 0; i <dados.size(); i++) {
                // parte obrig
                StringBuffer mask= new StringBuffer("-R-RRRRR-----R----");

                TabError e[]= isIncompletAll(i, mask.toString());
                for (ii=0; e!=null && ii< e.length; ii++)
                    err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg ("Linha %L incompleta: %T - %o") ));
                double r1=  _lib.to_double(getColValue("r1",i));
                double r2i=  _lib.to_double(getColValue("r2_i",i));
                double r2e=  _lib.to_double(getColValue("r2_e",i));
                // The sum of R1, R2 (Internos) and R2 (Externos) must be non-zero.
                if (r1+r2i+r2e ==0) err_list.add_msg( new CHValid_Msg("incomplet",
                            "Linha "+ (i+1)+" incompleta: R1 e/ou R2 - %o"));

                int ano=_lib.to_int(getColValue("ano",i));
                // A year of 0 skips the lower bound, but any year above ano_fim is flagged.
                if (ano != 0 && ano < ano_ini) err_list.add_msg( new CHValid_Msg("finan",
                            "Linha "+
                            (i+1)+
                            ": "+
                            ano+
                            " anterior à Data de Início do Projeto"));
                if (ano>ano_fim) err_list.add_msg( new CHValid_Msg("finan",
                            "Linha "+
                            (i+1)+
                            ": "+
                            ano+
                            " posterior à Data de Fim do Projeto"));

                String nuts_ii=  getColValue("nuts_ii", i );
                // Rows whose NUTS II code is "15" get a message with the 'W' level.
                if (nuts_ii.equals("15")) err_list.add_msg( new CHValid_Msg("finan",
                            'W',
                            "Linha "+
                            (
                            i+
                            1)+
                            ": Algarve - não "+
                            "são elegíveis despesas com formação") );
            }

        }
        return err_list;
    }
}
