package fme;

/**
 * Formadores de uma ação (um por linha da Lista de Ações): código da lista CTabelas.Formadores
 * (I.. internos, E.. externos), nome, horas e custo. Os custos somados dão o R2 da ação.
 */
class CBTabela_AccaoFormadores extends CBTabela {
    public String getPagina() { return "DadosAccao"; }

    /**
     * Página da ação; tab_index é o número (1..) da ação quando a página foi criada.
     */
    Frame_DadosAccao P;
    int tab_index= 0;

    CBTabela_AccaoFormadores(Frame_DadosAccao p, int idx) {
        tab_index=  idx;
        P=  p;
        initialize();
    }

    void initialize() {
        tag=	"AccaoFormadores";
        P.CBData_AccaoFormadores=  this;
        //construir esta tabela
        cols=		     new CHTabColModel[4];
        cols[0] =    new CHTabColModel ("formador",   "Formador", true, true,  true, null);
        cols[1] =    new CHTabColModel ("formador_d", "Nome",     true, false, true, null);
        cols[2] =    new CHTabColModel ("n_horas",    "Nº Horas", true, true,  true, CFLib.VLD_VALOR_0);
        cols[3] =    new CHTabColModel ("custo",      "Custo",    true, true,  true, CFLib.VLD_VALOR);
        init_dados(3);

        // O FreguesiaCellEditor lê no nome a posição (1..) da ação em Lista_Formadores
        P.getJTable_Formadores().setName("Formadores_" + tab_index);
        init_handler(P.getJTable_Formadores());
        P.getJTable_Formadores().addKeyListener(new TableKeyListener(this));
        handler.width=  P.getJScrollPane_Formadores().getWidth()-20;
        handler.set_col_comboFD(0, 0.12, "C", CTabelas.Formadores, 0, 300);
        handler.set_col_text(1, 0.5, null);
        handler.set_col_text(2, 0.15, "R");
        handler.set_col_text(3, 0.22, "R");
        started=true;
    }

    void on_update(String colname, int nRow, String v) {
        if (colname.equals("formador")) {
            String formador_d= "";
            if (v.length() > 0) formador_d= CTabelas.Formadores.lookup(0, v, 1);
            setColValue("formador_d", nRow, formador_d);
        }
        if (colname.matches("formador|custo")) calc_soma_r2();
    }

    /**
     * Itens da combo: os códigos dos formadores, com o da linha seleccionado (índice + 1).
     */
    void _filter_populate_formadores(SteppedComboBox cbo, int row) {
        String formador=  getColValue("formador", row);
        CTabelas.Formadores._populateComboBox(cbo, 0);
        if (formador.length()>0) {
            int n=    CTabelas.Formadores.getIndexFromCode(formador);
            if (n>=0) cbo.setSelectedIndex(n+1);
        }
    }

    /**
     * Custos dos formadores internos (código I..) para r2_i e dos restantes para r2_e, na linha da
     * ação, que é a posição desta tabela em Lista_Formadores; depois o FSE.
     */
    void calc_soma_r2() {
        int row=  CBData.ListaAccoes.Lista_Formadores.indexOf(this);
        double r2_i= 0, r2_e= 0;
        for (int i = 0; i <dados.size(); i++) {
            String formador=  getColValue("formador", i);
            if (formador.startsWith("I")) r2_i+= _lib.to_double(getColValue("custo", i));
            else if (formador.length() > 0) r2_e+= _lib.to_double(getColValue("custo", i));
        }
        CBData.ListaAccoes.setColValue("r2_i", row, r2_i == 0 ? "" : _lib.to_string(r2_i));
        CBData.ListaAccoes.setColValue("r2_e", row, r2_e == 0 ? "" : _lib.to_string(r2_e));
        CBData.ListaAccoes.calc_fse();
        CBData.ListaAccoes.handler.j.repaint();
    }

    CHValid_Grp    validar(CHValid_Grp   err_list, String na) {
        if (err_list == null) err_list = new CHValid_Grp (this, "Formadores" + na);
        handler.stop_editing();

        for (int i = 0; i <dados.size(); i++) {
            TabError e[]= isIncompletAll(i, "R-RR");
            for (int ii=0; e!=null && ii< e.length; ii++)
                err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg ("Linha %L incompleta: %T - %o") ));
        }
        return err_list;
    }
}
