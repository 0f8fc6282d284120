package fme;

/**
 * Formadores internos ou externos (página Formandos), conforme a tag "FormadoresInt" ou
 * "FormadoresExt". As linhas preenchidas são numeradas e formam, com o prefixo I ou E, os códigos
 * da lista CTabelas.Formadores que as ações oferecem.
 */
class CBTabela_Formadores extends CBTabela {
    public String getPagina() { return "Formandos"; }
    Frame_Formandos P;

    /**
     * Sem a página Formandos a tabela fica por inicializar.
     */
    CBTabela_Formadores(String tag) {
        this.tag=	tag;
        P=  (Frame_Formandos)fmeApp.Paginas.getPage("Formandos");
        if (P == null) return;

        initialize();
    }

    void initialize() {
        boolean interno= tag.equals("FormadoresInt");
        //construir esta tabela
        cols=		     new CHTabColModel[3];
        cols[0] =    new CHTabColModel ("n_ordem", "Nº",           true, false, true, null);
        cols[1] =    new CHTabColModel ("nome",    "Nome",         true, true,  true, null);
        cols[2] =    new CHTabColModel ("habilit", "Habilitações", true, true,  true, null);
        init_dados(3);

        init_handler(interno ? P.getJTable_FormadoresInt() : P.getJTable_FormadoresExt());
        handler.j.addKeyListener(new TableKeyListener(this));
        handler.width=  (interno ? P.getJScrollPane_FormadoresInt() : P.getJScrollPane_FormadoresExt()).getWidth()-20;
        handler.set_col_text(0, 0.06, "C");
        handler.set_col_text(1, 0.50, null);
        handler.set_col_text(2, 0.43, null);
        started=true;
    }

    // Numera as linhas preenchidas e refaz a lista de formadores das ações
    void on_update(String colname, int nRow, String v) {
        numerar(0);
        CTabelas.Formadores.refresh();
    }

    // Os números seguem as linhas que ficam (a página refaz depois a lista de formadores)
    boolean on_del_row() {
        if (!super.on_del_row()) return false;
        numerar(0);
        handler.j.repaint();
        return true;
    }

    CHValid_Grp    validar(CHValid_Grp   err_list) {
        String titulo= tag.equals("FormadoresInt") ? "Formadores Internos" : "Formadores Externos";
        if (err_list == null) err_list = new CHValid_Grp (this, titulo);
        if (!started) return err_list;
        handler.stop_editing();

        for (int i = 0; i <dados.size(); i++) {
            TabError e[]= isIncompletAll(i, "-RR");
            for (int ii=0; e!=null && ii< e.length; ii++)
                err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg ("Linha %L incompleta: %T - %o") ));
        }
        return err_list;
    }
}
