/*
 * Keeps the table of priority domains and their main area of action on the CriteriosSelecao3 page.
 * Each row holds a code and a description for the domain and for the area; on_update keeps each
 * pair in step and clears the area when it no longer belongs to the chosen domain.
 * _filter_populate_areas fills the area combo with only the areas of the row's domain. validar
 * reports incomplete rows.
 */
package fme;

import javax.swing.JComboBox;

/***************************/
/* Domínios Prioritários: */
/***************************/

class CBTabela_DominiosPrioritarios extends CBTabela {
    
    // Parâmetros: página, colunas
    Frame_CriteriosSelecao3 P= (Frame_CriteriosSelecao3)fmeApp.Paginas.getPage("CriteriosSelecao3");
    @Override public String getPagina() { return "CriteriosSelecao3"; }

    // Inicialização
    CBTabela_DominiosPrioritarios() {
        // With no page, the table is left uninitialized.
        if (P==null) return;
        initialize(); }
    void initialize() {        
        tag= "DominiosPrioritarios"; started= true;
        force_xml= true;
        
        cols= new CHTabColModel[6];
        cols[0]=  new CHTabColModel( "n_ordem", "Nº",                              true, false, true, null);
        cols[1]=  new CHTabColModel( "dominio", "",                                true, false, false, null);
        cols[2]=  new CHTabColModel( "dominio_d", "Domínio Prioritário",           false, true, true, null);
        cols[3]=  new CHTabColModel( "area", "",                                   true, false,false, null);
        cols[4]=  new CHTabColModel( "area_d", "Principal Área de Atuação",        false, true,true, null);
        cols[5]=  new CHTabColModel( "justificacao", "Justificação",              true, true, true, null);
        init_dados(7);
        
        init_handler( P.jTable_Dominios);
        P.jTable_Dominios.addKeyListener(new TableKeyListener(this));

        handler.width= P.jScrollPane_Dominios.getWidth();
        handler.set_col_text( 0, 0.05, "C");
        handler.set_col_comboS( 2, 0.30, null, CTabelas.ENEIDominio, 1, 550);
        // The area combo has no fixed list; _filter_populate_areas fills it for each row.
        cbo_areas= handler.set_col_comboF( 4, 0.30, null, null, 1, 550);
        handler.set_col_text( 5, 0.32, null);   }
    
    // Adição de itens à cbo!!!
    JComboBox cbo_areas;
    /**
     * A row with no domain gets an empty combo. Otherwise the areas are filtered on column 2 by
     * the domain code. The stored area is then selected at its table index plus one.
     */
    void _filter_populate_areas(SteppedComboBox cbo_areas, int row) {
        String dominio= getColValue("dominio", row);
        String area= getColValue("area", row);
        // Áreas filtradas pelo Domínio seleccionado:
        if ( dominio.length()==0 ) cbo_areas.removeAllItems();
        else { CTabelas.ENEIAreaF1.set_filter(2, dominio);
               CTabelas.ENEIAreaF1._populateComboBox(cbo_areas);  }       
        // pre-selecção:
        if ( area.length()>0 ) {
            int n= CTabelas.ENEIAreaF1.getIndexFromCode(area);
            if (n>=0) cbo_areas.setSelectedIndex(n+1);  }  }
    
    // Mantém coerentes os códigos e descrições de Domínio e Área de Atuação
    @Override
    void on_update(String colname, int nRow, String v) { 
        
        // Row numbers in column 0 are recomputed on every edit.
        numerar(0);
        
        // The first two characters of the area code are taken as its domain code. When that
        // domain's description differs from the row's current one, the domain description is
        // cleared.
        if (colname.equals("area_d")) {
            String area= ""; String dominio_old= getColValue("dominio_d", nRow);
            if (v.length()>0) {
                area= CTabelas.ENEIAreaF1.lookup( 1, v, 0 );
                // actualiza outro lado:
                String dominio_d= CTabelas.ENEIDominio.lookup( 0, area.substring(0,2), 1 );
                if ( !dominio_old.equals(dominio_d) ) setColValue("dominio_d", nRow, "");  }
            setColValue("area", nRow, area);
        }
        
        if (colname.equals("area")) {
            String area_d= "";
            // Codes are resolved against the unfiltered ENEIArea, so they do not depend on the
            // current filter.
            if (v.length()>0) area_d= CTabelas.ENEIArea.lookup( 0, v, 1 );
            setColValue("area_d", nRow, area_d);
        }
        
        // The area is cleared when the domain is cleared, or when the first two characters of the
        // current area code differ from the new domain code. Clearing goes through the area_d
        // path, which empties area, and then clears area_d.
        if (colname.equals("dominio_d")) {
            String dominio= ""; String dominio_old= "";
            if (getColValue("area", nRow).length()>0) dominio_old= getColValue("area", nRow).substring(0,2);
            if (v.length()==0) {
                 on_update("area_d", nRow, "");
                 setColValue("area_d", nRow, "");
            } else {
                 dominio= CTabelas.ENEIDominio.lookup( 1, v, 0 );
                 if ( !dominio_old.equals(dominio) ) {
                    on_update("area_d", nRow, "");
                    setColValue("area_d", nRow, "");  }  }
            setColValue("dominio", nRow, dominio);
        }
        
        // Setting the code also runs the description path, so an area from another domain is
        // cleared.
        if (colname.equals("dominio")) {
            String dominio_d= "";
            if (v.length()>0) dominio_d= CTabelas.ENEIDominio.lookup( 0, v, 1 );
            setColValue("dominio_d", nRow, dominio_d);  
            // força
            on_update("dominio_d", nRow, dominio_d);
        }
        
        handler.j.repaint(); }
    
    // XML
    @Override
    String on_xml(String tag, int row, String v) {  String s="";
                                                    if ( tag.equals("dominio") ) { s+= _lib.xml_encode("dominio_d", getColValue("dominio_d",row)); } 
                                                    if ( tag.equals("area") ) { s+= _lib.xml_encode("area_d", getColValue("area_d",row)); } 
                                                    return s;  }
    
    // Validação
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list= new CHValid_Grp(this, "C4. Domínios Prioritários");
        for (int j=0; j<dados.size(); j++) {
            // R marks n_ordem, the domain description, the area description and the justification.
            String mask= "R-R-RR";
            TabError e[]= isIncompletAll( j, mask );
            for (int ii= 0; e != null && ii < e.length; ii++) {
                err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));  }  }
        return err_list;  } }
