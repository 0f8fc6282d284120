/*
 * Keeps the table of societal challenges and their main line of action on the CriteriosSelecao3
 * page. Each row holds a code and a description for the challenge and for the line; on_update
 * keeps each pair in step and clears the line when it no longer belongs to the chosen challenge.
 * _filter_populate_linhas fills the line combo with only the lines of the row's challenge. validar
 * reports incomplete rows.
 */
package fme;

import javax.swing.JComboBox;

/**************************************/
/* Desafios Societais  +               */
/* Tabela C2 Critérios de Selecção 3: */
/**************************************/

class CBTabela_DesafiosSocietais extends CBTabela {
    
    // Parâmetros: página, colunas
    Frame_CriteriosSelecao3 P= (Frame_CriteriosSelecao3)fmeApp.Paginas.getPage("CriteriosSelecao3");
    @Override public String getPagina() { return "CriteriosSelecao3"; }

    // Inicialização
    CBTabela_DesafiosSocietais() {
        // With no page, the table is left uninitialized.
        if (P==null) return;
        initialize(); }
    void initialize() {        
        tag= "DesafiosSocietais"; started= true;
        force_xml= true;
        
        cols= new CHTabColModel[6];
        cols[0]=  new CHTabColModel( "n_ordem"           , "Nº"                              , true, false, true, null);
        cols[1]=  new CHTabColModel( "desafio"           , ""                                , true, false, false, null);
        cols[2]=  new CHTabColModel( "desafio_d"         , "Desafio Societal"                , false, true, true, null);
        cols[3]=  new CHTabColModel( "linha"             , ""                                , true, false,false, null);
        cols[4]=  new CHTabColModel( "linha_d"           , "Principal Linha de Atuação"      , false, true,true, null);
        cols[5]=  new CHTabColModel( "justificacao"      , "Justificação"                    , true, true, true, null);
        init_dados(7);
        
        init_handler( P.jTable_Desafios);
        P.jTable_Desafios.addKeyListener(new TableKeyListener(this));

        handler.width= P.jScrollPane_Desafios.getWidth();
        handler.set_col_text( 0, 0.05, "C");
        handler.set_col_comboS( 2, 0.30, null, CTabelas.DesafiosSocietais, 1, 550);
        // The line combo starts with no fixed list; _filter_populate_linhas fills it for each row.
        cbo_linhas= handler.set_col_comboF( 4, 0.30, null, null, 1, 550);
        handler.set_col_text( 5, 0.32, null);   }
    
    // Adição de itens à cbo!!!
    JComboBox cbo_linhas;
    /**
     * A row with no challenge gets an empty combo. Otherwise the lines are filtered on column 2 by
     * the challenge code. The stored line is then selected at its table index plus one, which is
     * how this combo's items are offset from getIndexFromCode.
     */
    void _filter_populate_linhas(SteppedComboBox cbo_linhas, int row) {
        String desafio= getColValue("desafio", row);
        String linha= getColValue("linha", row);
        // Linhas de atuação filtradas pelo Desafio seleccionado:
        if ( desafio.length()==0 ) cbo_linhas.removeAllItems();
        else { CTabelas.LinhasAtuacaoF1.set_filter(2, desafio);
               CTabelas.LinhasAtuacaoF1._populateComboBox(cbo_linhas);  }       
        // pre-selecção:
        if ( linha.length()>0 ) {
            int n= CTabelas.LinhasAtuacaoF1.getIndexFromCode(linha);
            if (n>=0) cbo_linhas.setSelectedIndex(n+1);  }  }
    
    // Mantém coerentes os códigos e descrições de Desafio e Linha de Atuação
    @Override
    void on_update(String colname, int nRow, String v) { 
        
        // Row numbers in column 0 are recomputed on every edit.
        numerar(0);
        
        // The line code's first character is taken as its challenge code. If that challenge's
        // description differs from the row's current one, the challenge description is cleared.
        if (colname.equals("linha_d")) {
            String linha= ""; String desafio_old= getColValue("desafio_d", nRow);
            if (v.length()>0) {
                linha= CTabelas.LinhasAtuacaoF1.lookup( 1, v, 0 );
                // actualiza outro lado:
                String desafio_d= CTabelas.DesafiosSocietais.lookup( 0, linha.substring(0,1), 1 );
                if ( !desafio_old.equals(desafio_d) ) setColValue("desafio_d", nRow, "");  }
            setColValue("linha", nRow, linha);
        }
        
        if (colname.equals("linha")) {
            String linha_d= "";
            // The lookup uses the unfiltered LinhasAtuacao, so a code can be resolved whatever
            // filter LinhasAtuacaoF1 currently has.
            if (v.length()>0) linha_d= CTabelas.LinhasAtuacao.lookup( 0, v, 1 );
            setColValue("linha_d", nRow, linha_d);
        }
        
        // Clearing the challenge, or changing it to one whose code differs from the first
        // character of the current line, clears the line through the linha_d path (which empties
        // linha) and then clears linha_d itself.
        if (colname.equals("desafio_d")) {
            String desafio= ""; String desafio_old= "";
            if (getColValue("linha", nRow).length()>0) desafio_old= getColValue("linha", nRow).substring(0,1);
            if (v.length()==0) {
                 on_update("linha_d", nRow, "");
                 setColValue("linha_d", nRow, "");
            } else {
                 desafio= CTabelas.DesafiosSocietais.lookup( 1, v, 0 );
                 if ( !desafio_old.equals(desafio) ) {
                    on_update("linha_d", nRow, "");
                    setColValue("linha_d", nRow, "");  }  }
            setColValue("desafio", nRow, desafio);
        }
        
        // Setting the code also runs the description path, so a line that belongs to another
        // challenge is cleared.
        if (colname.equals("desafio")) {
            String desafio_d= "";
            if (v.length()>0) desafio_d= CTabelas.DesafiosSocietais.lookup( 0, v, 1 );
            setColValue("desafio_d", nRow, desafio_d);  
            // força
            on_update("desafio_d", nRow, desafio_d);
        }
        
        handler.j.repaint(); }
    
    // XML
    @Override
    String on_xml(String tag, int row, String v) {  String s="";
                                                    if ( tag.equals("desafio") ) { s+= _lib.xml_encode("desafio_d", getColValue("desafio_d",row)); } 
                                                    if ( tag.equals("linha") ) { s+= _lib.xml_encode("linha_d", getColValue("linha_d",row)); } 
                                                    return s;  }
    
    // Validação
    CHValid_Grp validar(CHValid_Grp err_list) {
        if (err_list==null) err_list= new CHValid_Grp(this, "C2. Desafios Societais");
        for (int j=0; j<dados.size(); j++) {
            // R marks n_ordem, the challenge description, the line description and the
            // justification.
            String mask= "R-R-RR";
            TabError e[]= isIncompletAll( j, mask );
            for (int ii= 0; e != null && ii < e.length; ii++) {
                err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));  }  }
        return err_list;  } }
