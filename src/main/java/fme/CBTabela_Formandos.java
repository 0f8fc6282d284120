/*
 * Holds the trainee-profile table of the Formandos page. The constructor looks up that page and
 * builds the four columns only if the page exists, binding them to the page's JTable and
 * scroll-pane width. Each cell edit and each accepted row deletion renumbers column 0 through
 * numerar(0). validar puts messages for incomplete rows, or for an empty list, into a CHValid_Grp,
 * and adds nothing while initialize has not run.
 */
package fme;

/**
 * Perfis dos formandos (página Formandos): Nº, perfil, habilitações e número previsto. O Nº é
 * atribuído às linhas preenchidas, por ordem.
 */
class CBTabela_Formandos extends CBTabela {
    public String getPagina() { return "Formandos"; }
    Frame_Formandos P;

    /**
     * Sem a página Formandos a tabela fica por inicializar.
     */
    CBTabela_Formandos() {
        this.tag=	"Formandos";
        P=  (Frame_Formandos)fmeApp.Paginas.getPage("Formandos");
        if (P == null) return;

        initialize();
    }

    void initialize() {
        //construir esta tabela
        cols=		     new CHTabColModel[4];
        cols[0] =    new CHTabColModel ("n_ordem",     "Nº",                 true, false, true, null);
        cols[1] =    new CHTabColModel ("perfil",      "Perfil dos formandos", true, true, true, null);
        cols[2] =    new CHTabColModel ("habilit",     "Habilitações",       true, true, true, null);
        // Uses VLD_NUM_0, so a typed count must be whole digits and zero is accepted; an empty
        // cell passes CFLib.validar, which leaves it to validar.
        cols[3] =    new CHTabColModel ("n_formandos", "Nº previsto",        true, true, true, CFLib.VLD_NUM_0);
        init_dados(3);

        init_handler(P.getJTable_Formandos());
        P.getJTable_Formandos().addKeyListener(new TableKeyListener(this));
        handler.width=  P.getJScrollPane_Formandos().getWidth()-20;
        // The four fractions add up to 0.99 of handler.width, and set_col turns each into pixels:
        // for example, 0.47 of a 600-pixel width gives 282.
        handler.set_col_text(0, 0.06, "C");
        handler.set_col_text(1, 0.47, null);
        handler.set_col_text(2, 0.33, null);
        handler.set_col_text(3, 0.13, "R");
        started=true;
    }

    // Numera as linhas preenchidas
    void on_update(String colname, int nRow, String v) {
        numerar(0);
    }

    // Os números seguem as linhas que ficam
    boolean on_del_row() {
        // If the base class refuses the deletion, the numbers are left as they are.
        if (!super.on_del_row()) return false;
        numerar(0);
        handler.j.repaint();
        return true;
    }

    CHValid_Grp    validar(CHValid_Grp   err_list) {
        String titulo= "Lista de Formandos/Perfis";
        if (err_list == null) err_list = new CHValid_Grp (this, titulo);
        if (!started) return err_list;
        // Commits a cell that is still being typed, so its value is checked too.
        handler.stop_editing();

        if (!isEmpty()) {
            for (int i = 0; i <dados.size(); i++) {
                TabError e[]= isIncompletAll(i, "-RRR");
                for (int ii=0; e!=null && ii< e.length; ii++)
                    err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg ("Linha %L incompleta: %T - %o") ));
            }
        } else {
            // An empty table produces this single message instead of row checks.
            err_list.add_msg( new CHValid_Msg("formandos", "Lista vazia"));
        }
        return err_list;
    }
}
