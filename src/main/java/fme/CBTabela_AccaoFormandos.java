package fme;

/**
 * Formandos de uma ação (um por linha da Lista de Ações): perfil e número. A soma dos números é o
 * Nº de Formandos da linha da ação.
 */
class CBTabela_AccaoFormandos extends CBTabela {
    public String getPagina() { return "DadosAccao"; }

    /**
     * Página da ação; tab_index é o número (1..) da ação quando a página foi criada.
     */
    Frame_DadosAccao P;
    int tab_index= 0;

    CBTabela_AccaoFormandos(Frame_DadosAccao p, int idx) {
        tab_index=  idx;
        P=  p;
        initialize();
    }

    void initialize() {
        tag=	"AccaoFormandos";
        P.CBData_AccaoFormandos=  this;
        //construir esta tabela
        cols=		     new CHTabColModel[2];
        cols[0] =    new CHTabColModel ("perfil",      "Perfil dos formandos", true, true, true, null);
        cols[1] =    new CHTabColModel ("n_formandos", "Nº",                   true, true, true, CFLib.VLD_NUM);
        init_dados(3);

        init_handler(P.getJTable_Formandos());
        P.getJTable_Formandos().addKeyListener(new TableKeyListener(this));
        handler.width=  P.getJScrollPane_Formandos().getWidth()-20;
        handler.set_col_text(0, 0.78, null);
        handler.set_col_text(1, 0.2, "R");
        started=true;
    }

    void on_update(String colname, int nRow, String v) {
        if (colname.equals("n_formandos")) calc_n_formandos();
    }

    /**
     * Escreve a soma na linha da ação, que é a posição desta tabela em Lista_Formandos (as ações
     * podem ter sido inseridas ou apagadas depois de a tabela ser criada), e refaz o volume de
     * formação.
     */
    void calc_n_formandos() {
        int row=  CBData.ListaAccoes.Lista_Formandos.indexOf(this);
        double n=  getSum("n_formandos");
        String v=  n == 0 ? "" : _lib.to_string(n);
        CBData.ListaAccoes.setColValue("n_formandos", row, v);
        CBData.ListaAccoes.on_update("n_formandos", row, v);
        CBData.ListaAccoes.handler.j.repaint();
    }

    CHValid_Grp    validar(CHValid_Grp   err_list, String na) {
        if (err_list == null) err_list = new CHValid_Grp (this, "Formandos" + na);
        handler.stop_editing();

        for (int i = 0; i <dados.size(); i++) {
            TabError e[]= isIncompletAll(i, "RR");
            for (int ii=0; e!=null && ii< e.length; ii++)
                err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg ("Linha %L incompleta: %T - %o") ));
        }
        return err_list;
    }
}
