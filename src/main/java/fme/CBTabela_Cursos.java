/*
 * Keeps the course list on the Cursos page: it sets up ten columns and their editors, keeps code
 * and description columns in step, and copies edits on title, level and hours to matching rows of
 * the action list. Other tables register with addClient, naming the column where they store a
 * course number. After each edit, after_update renumbers the courses, rewrites those stored
 * numbers in every client and refills the client's combo box. on_del_row refuses to delete a
 * course that a client with a message still refers to. validar checks that rows are complete, that
 * the text is not too long and that the chosen operation type is selected in CBData.Tipologia.
 */
package fme;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/************/
/* Cursos: */
/************/

class CBTabela_Cursos extends CBTabela {
    
    // Parâmetros: página, colunas
    Frame_Cursos P;
    @Override public String getPagina() { return "Cursos"; }
    
    // Tabelas que usam a lista dos Cursos (para actualizar as respectivas Cbo)
    class TagBoxMsg {
        /**
         * Name of the column in the client table that holds a course number.
         */
        private final String tag;
        /**
         * Text added to the deletion error for this client; when null, on_del_row does not check
         * this client.
         */
        private final String msg;
        /**
         * Combo box that after_update refills from CTabelas.Cursos once the numbers have changed.
         */
        private final JComboBox cbo;
        TagBoxMsg(String tag, JComboBox cbo, String msg) { this.tag=tag; this.cbo=cbo; this.msg=msg; }
    }
    /**
     * One entry per client table; calling addClient again for the same table replaces its entry.
     */
    Map< CBTabela, TagBoxMsg > client= new HashMap<>();    

    /////////////
    // Janela: //
    /////////////
    
    int detalhe=-1;
    /**
     * Maximum length of texto that validar accepts, in characters.
     */
    int limite=9000;
    
    // Inicialização
    CBTabela_Cursos() { 
        P= (Frame_Cursos)fmeApp.Paginas.getPage("Cursos");
        // Without the page, initialize is skipped and the table keeps no columns or handler.
        if (P==null) return;  
        initialize(); }

    void initialize() {
        tag="Cursos";
        
        // Columns 5 and 7 hold codes and columns 6 and 8 hold the matching descriptions; on_update
        // derives each one from the other.
        cols= new CHTabColModel[10];
        cols[0]=  new CHTabColModel( "n_ordem"             , "Nº",                         true, false, true, null);
        cols[1]=  new CHTabColModel( "design"              , "Designação",                 true, true , true, null);
        cols[2]=  new CHTabColModel( "nivel"               , "Nível",                      true, true , true, null);
        cols[3]=  new CHTabColModel( "n_horas"             , "Nº Total Horas - Laboral",   true, true , true, CFLib.VLD_VALOR_0);
        cols[4]=  new CHTabColModel( "n_horas_pos"         , "Nº Total Horas - Pós-Lab.",  true, true , true, CFLib.VLD_VALOR_0);
        cols[5]=  new CHTabColModel( "area_formacao"       , "Área de Educação e Formação (id)",         true, true , false, null);
        cols[6]=  new CHTabColModel( "area_formacao_d"     , "Área de Educação<br>e Formação",           false, true , true, null);
        cols[7]=  new CHTabColModel( "tipologia"           , "Tipologia da Operação (id)",   true, true , false, null);
        cols[8]=  new CHTabColModel( "tipologia_d"         , "Tipologia de Operação<br>(dominante)",   false, true , true, null);
        cols[9]=  new CHTabColModel( "texto"               , "Descrição",                  true, true , false, null);
        init_dados(6);
        
        init_handler( P.getJTable_Cursos() );
        P.getJTable_Cursos().addKeyListener(new TableKeyListener(this));

        // Column widths below are fractions of the scroll pane width, taken once here.
        handler.width= P.getJScrollPane_Cursos().getWidth();    
        // The leading empty entry lets the level be left unset.
        String nivel[]= {"", "1", "2", "3", "4", "5", "6"};        
        handler.set_col_text( 0, 0.055, "C");
        handler.set_col_text( 1, 0.35, null);
        handler.set_col_comboL( 2, 0.07, "C", nivel, 1, 0);
        handler.set_col_text( 3, 0.075, "R");
        handler.set_col_text( 4, 0.075, "R");
        handler.set_col_comboS( 6, 0.15, null, CTabelas.AreasFormacao, 1, 400);
        handler.set_col_comboS( 8, 0.2, null, CTabelas.TipoProj, 1, 450);
        
        set_detalhe();
        // Quebra da primeira linha do quadro:
        ui= new GroupableTableHeaderUI();
        // Two-row header: most titles span both rows, while "Nº Total Horas" spans the two hours
        // columns and has Laboral and Pós-Lab. beneath it.
        ui.setH( 2, P.getJTable_Cursos() );
        ui.add_col( 0, 0, 1, 2, "Nº"                                );
        ui.add_col( 1, 0, 1, 2, "Designação"                        );
        ui.add_col( 2, 0, 1, 2, "Nível"                             );
        ui.add_col( 3, 0, 2, 1, "Nº Total Horas"                );
        ui.add_col( 3, 1, 1, 1, "Laboral"  );
        ui.add_col( 4, 1, 1, 1, "Pós-Lab."  );
        ui.add_col( 5, 0, 1, 2, "<html><center>Área de Educação<br>e Formação</center></html>"      );
        ui.add_col( 6, 0, 1, 2, "<html><center>Tipologia de<br>Operação<br>(dominante)</center></html>"      );
        P.getJTable_Cursos().getTableHeader().setUI(ui);
        
        // validar returns without checking anything until this is set.
        started=true;  }

    // Propagar informação sobre Cursos para a Lista de Acções
    @Override
    void on_update(String colname, int nRow, String v) {
        
        // Cuidado com Nº de Horas na Lista de Acções (só actualiza se estiver vazio)
        if (  colname.matches("nivel|design") || colname.startsWith("n_horas")  ) {
            
            // Only numbered rows are copied to actions, so an edit on an unnumbered row stops
            // here.
            String curso= getColValue("n_ordem", nRow);
            if (curso.length()>0) {

                // Actions are matched by the course number kept in their curso column.
                for (int i= 0; i< CBData.ListaAccoes.dados.size() ; i++) {
                    String curso_accao= CBData.ListaAccoes.getColValue("curso", i);
                    if ( curso_accao.equals(curso) ) {
                        if (colname.equals("design")) CBData.ListaAccoes.setColValue("curso_d", i, v);
                        if (colname.startsWith("n_horas")) {
                                // n_horas and n_horas_pos go to the action's column of the
                                // same name, only while it is empty. An hours value already
                                // entered on the action is never overwritten.
                                if ( CBData.ListaAccoes.getColValue(colname, i ).equals("") ) { CBData.ListaAccoes.setColValue(colname, i , v); CBData.ListaAccoes.on_update(colname, i, v); }
                        }
                        // The level is always overwritten, unlike the hours.
                        if (colname.equals("nivel")) CBData.ListaAccoes.setColValue("nivel", i, v);
            }       }
            }
        }
        
        // Choosing a description looks up its code (column 1 to column 0); clearing it clears the
        // code.
        if (colname.equals("area_formacao_d")) {
            String area_formacao= "";
            if (v.length()>0) area_formacao= CTabelas.AreasFormacao.lookup( 1, v, 0 );
            setColValue("area_formacao", nRow, area_formacao);
        }
        // The reverse path, used when a code arrives (for example from XML), fills in the
        // description.
        if (colname.equals("area_formacao")) {
            String area_formacao_d= "";
            if (v.length()>0) area_formacao_d= CTabelas.AreasFormacao.lookup( 0, v, 1 );
            setColValue("area_formacao_d", nRow, area_formacao_d);
        }
        
        if (colname.equals("tipologia_d")) {
            String tipologia= "";
            if (v.length()>0) tipologia= CTabelas.TipoProj.lookup( 1, v, 0 );
            setColValue("tipologia", nRow, tipologia);
        }
        if (colname.equals("tipologia")) {
            String tipologia_d= "";
            if (v.length()>0) tipologia_d= CTabelas.TipoProj.lookup( 0, v, 1 );
            setColValue("tipologia_d", nRow, tipologia_d);
        }
        
        // While XML is being read or the page is cleared, no renumbering or propagation to clients
        // happens.
        if ( CBData.reading_xml || CBData.clear_pg ) return;        
        after_update();  }
    
    /////////////////////////////////////////////////////////////
    // Os Cursos têm de ser clonados para todas as tabelas que //
    // usem a lista dos cursos!!!                              //
    // Alterações posteriores também têm de ser clonadas       //  
    /////////////////////////////////////////////////////////////

    // Clona Cursos ->
    public void set_detalhe() { 
        // The header reads "Curso 3 - <designação>" for a filled row numbered 3, and is blank for
        // no selection or an empty row.
        int nRow= P.getJTable_Cursos().getSelectedRow();  
        if (nRow<0 || nRow>=P.getJTable_Cursos().getRowCount()) {
            P.setDescricao("");
        } else {
            if (isRowEmpty(nRow)) P.setDescricao("");
            else P.setDescricao("<strong>Curso "+getColValue("n_ordem", nRow)+"</strong> - "+getColValue("design", nRow));
    }   }
    /**
     * Runs in three steps that must stay in order: collect the numbers that clients use, renumber
     * the courses while mapping old numbers to new ones, then rewrite the clients.
     */
    public void after_update() {
        set_detalhe();
        // Renumera Cursos e propaga alterações para as tabelas clientes:
        Map<String,String> alt= new HashMap<>();
        // Primeiro recolhe os Cursos referidos nas tabelas clientes
        for (Map.Entry<CBTabela, TagBoxMsg> map: client.entrySet() ) {
            CBTabela tab= map.getKey();
            String tag= map.getValue().tag;
            for (int i=0; i< tab.dados.size() ; i++) {
                String v= tab.getColValue(tag,i);
                // Each client number starts mapped to "", so a number that matches no course ends
                // up cleared in the clients.
                if (!v.equals("")) { if (!alt.containsKey(v)) alt.put(v,""); } }  }        
        // A seguir renumera a lista dos Cursos:
        int j=1;
        // Example: rows numbered 1, 2, 3, where row 2 is now empty and unused. Row 1 keeps 1, row
        // 2 loses its number, row 3 becomes 2, and the map records "3" to "2".
        for (int i=0; i<dados.size(); i++) {
            String v= this.getColValue("n_ordem",i);
            // A row gets a number if it has data or if a client still references its current
            // number. Other rows lose their n_ordem and use up no number.
            if (alt.containsKey(v) || !isRowEmpty(i)) {
                String w= Integer.toString(j++);
                setColValue("n_ordem",i,w);
                // Only a non-empty old number goes into the map, so a new row that gets a number
                // leaves no entry.
                if (!v.equals("")) alt.put(v,w);  } else setColValue("n_ordem",i,""); }
        // Refresca a lista dos Cursos em CTabelas
        CTabelas.Cursos.refresh();
        // Clona a renumeração onde é necessário:
        for (Map.Entry<CBTabela, TagBoxMsg> map: client.entrySet() ) {
            CBTabela tab= map.getKey();
            String tag= map.getValue().tag;
            for (int i=0; i< tab.dados.size() ; i++) {
                String v= tab.getColValue(tag,i);
                if (!v.equals("")) {
                    String w= "";
                    if (alt.containsKey(v)) w= alt.get(v);
                    // A client cell is written only when its number actually changes.
                    if (!v.equals(w)) {
                        tab.setColValue(tag,i,w);                       
                        // Calling on_update lets the client pass the new number on to its own
                        // dependents.
                        tab.on_update(tag,i,w); // (propaga para outras tabelas)
            }   }   }
            // Actualiza cbo:    
            CTabelas.Cursos._populateComboBox( map.getValue().cbo , 0 );  }
        // Finalmente, refresca a tabela
        handler.j.repaint(); }
    // <- Clona Cursos
    
    // Passa para o detalhe
    void on_current_row() { on_row(P.getJTable_Cursos().getSelectedRow()); }
    @Override
    void on_row(int nRow) { if (nRow!=detalhe) altera_detalhe(nRow);
                            // DadosCurso is updated on every row event, even when the row has not
                            // changed.
                            CBData.DadosCurso.on_update2();    }        // <- Actualiza DadosCurso
    /**
     * Loads the row's texto into the text area, or clears it when the row is out of range, and
     * then always runs after_update, so each change of row also renumbers everything.
     */
    void altera_detalhe(int nRow) {
        if (nRow<0 || nRow>=P.getJTable_Cursos().getRowCount()) P.getjTextArea_Txt().setText( "" );
        else P.getjTextArea_Txt().setText(getColValue("texto", nRow));
        detalhe=nRow;  after_update(); }    // <- Clona Cursos

    // Manipulação de tablemodel:
    public void addClient(CBTabela tab, String tag, JComboBox cbo, String msg) { client.put( tab, new TagBoxMsg(tag, cbo, msg) ); }
    /**
     * The table stops being renumbered and stops blocking deletions.
     */
    public void removeClient(CBTabela tab) { client.remove(tab); }
    
    // Redefine manipulações de Linhas da Tabela
    @Override
    public boolean on_ins_row() { altera_detalhe(-1); if (super.on_ins_row()) { on_current_row(); return true;}; return false; }
    @Override
    public boolean on_add_row() { altera_detalhe(-1); if (super.on_add_row()) { on_current_row(); return true;}; return false; } 
    // Não apaga Cursos usados noutras tabelas
    @Override
    public boolean on_del_row() { if (handler.j.getSelectedRow()<0) return false; String w= getColValue("n_ordem", handler.j.getSelectedRow()); for (Map.Entry<CBTabela, TagBoxMsg> map: client.entrySet() ) {
                                          if (map.getValue().msg!=null) {
                                              CBTabela tab= map.getKey();
                                              String tag= map.getValue().tag;
                                              for (int i=0; i< tab.dados.size() ; i++) {
                                                  String v= tab.getColValue(tag,i);
                                                  if (v.equals("")) continue;
                                                  if (v.equals(w)) { 
                                                        JOptionPane.showMessageDialog(null,
                                                                "Este Curso está a ser utlizado"+map.getValue().msg+".",
                                                                "Apagar Linha",
                                                                JOptionPane.ERROR_MESSAGE,
                                                                null );
                                                        return false;  }  }  } }
                                  altera_detalhe(-1);
                                  if (super.on_del_row()) { on_current_row(); return true;}; return false; }
    
    // Validação:
    CHValid_Grp validar(CHValid_Grp err_list) { 
        String titulo="Lista de Cursos de Formação Profissional";
        if (err_list==null) err_list= new CHValid_Grp(this, titulo);
        // A table that never initialized reports no errors.
        if (!started) return err_list; 
        for (int i=0; i<dados.size(); i++) {
            // The mask has one character per column, with R at designação, nível, both hours, both
            // descriptions and texto.
            StringBuffer mask= new StringBuffer("-RRRR-R-RR");
            TabError e[]= isIncompletAll( i, mask.toString() );
            for (int ii= 0; e != null && ii < e.length; ii++) { err_list.add_msg( new CHValid_Msg( "incomplet", e[ii].msg("Linha %L incompleta: %T - %o") )); }
            if ( getColValue("texto",i).length() > limite ) 
                err_list.add_msg( new CHValid_Msg( "texto", "Linha "+(i+1)+": Texto demasiado extenso. Por favor, abrevie até "+limite+" caracteres." ));        
            // An empty operation type passes. Otherwise the first matching row of CBData.Tipologia
            // must have select "S"; a code that matches no row fails.
            String tip= getColValue("tipologia",i);
            boolean tip_selected= false;
            if (!tip.equals("")) {
                for (int ii=0; ii<CBData.Tipologia.dados.size(); ii++) {
                    if ( !tip.equals( CBData.Tipologia.getColValue("tipologia", ii ) ) ) continue;
                    if ( CBData.Tipologia.getColValue("select",ii).equals("S") ) tip_selected= true;
                    break;  }  } 
            else 
                  tip_selected= true;
            if (!tip_selected)
                  err_list.add_msg( new CHValid_Msg( "tipologia", "Linha "+(i+1)+": Tipologia de Operação não selecionada na página de Dados do Projeto") );        
        }
        return err_list;  }
    
    // XML
    @Override
    String on_xml(String tag, int row, String v) {  String s="";
                                                    // Writing a code column also writes its description
                                                    // element right after it; other tags add nothing.
                                                    if ( tag.equals("area_formacao") ) { s+= _lib.xml_encode("area_formacao_d", getColValue("area_formacao_d",row)); } 
                                                    if ( tag.equals("tipologia") )     { s+= _lib.xml_encode("tipologia_d", getColValue("tipologia_d",row)); } 
                                                    return s;  } }
