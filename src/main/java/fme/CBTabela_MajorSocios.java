/*
 * Holds the partner rows for the entrepreneurship bonus page: tax number, name, share, gender, age
 * and role. Gender is kept as a hidden code column and a shown description chosen by combo, and
 * on_update keeps each in step with the other through CTabelas.Genero. Edits made outside XML
 * reading set upd. validar requires all fields except the gender code, rejects repeated tax
 * numbers and an empty list, and on_xml writes the gender description beside its code.
 */
package fme;

class CBTabela_MajorSocios extends CBTabela {
    public String getPagina() { return "Major"; }
    /**
     * Set once a change reaches on_update outside XML reading; loading leaves it unchanged.
     */
    boolean upd= false;
    Frame_Major P01;
    int tab_index=  0;

    CBTabela_MajorSocios() {
        this.tag=	"MajorSocios";
        P01=  ( Frame_Major)fmeApp.Paginas.getPage("Major");
        // Without the Major page, initialize is skipped and started is not set here.
        if (P01 == null) return;

        initialize();
    }

    void initialize() {
        started=true;
        //construir esta tabela
        cols=		     new CHTabColModel[7];
        cols[0] =    new CHTabColModel ("nif",    "NIF", true, true, true,   CFLib.VLD_NIF);
        cols[1] =    new CHTabColModel ("nome",     "Nome",      true, true, true,   null);
        cols[2] =    new CHTabColModel ("perc",     "Particip.<br>%",     true, true, true,   CFLib.VLD_PERC);
        cols[3] =    new CHTabColModel ("genero", "Género (id)", true, true, false, null);
        cols[4] =    new CHTabColModel ("genero_d", "Género", false, true, true, null);
        cols[5] =    new CHTabColModel ("idade",     "Idade",     true, true, true,   CFLib.VLD_INT);
        cols[6] =    new CHTabColModel ("cargo",    "Cargo",    true, true, true,   null);
        init_dados(3);

        init_handler(P01.getJTable_Socios() );
        P01.getJTable_Socios() .addKeyListener(new TableKeyListener(this));
        handler.width=  P01.getJScrollPane_Socios().getWidth()-20;
        handler.set_col_text(0, 0.128, null);
        handler.set_col_text(1, 0.34, null);
        handler.set_col_text(2, 0.075, "R");
        // The combo edits the description in column 4; the code in column 3 follows through
        // on_update.
        handler.set_col_comboS(4, 0.09, null, CTabelas.Genero, 1, 50);
        handler.set_col_text(5, 0.065, "R");
        handler.set_col_text(6, 0.335, null);
    }


    void on_update(String colname, int nRow, String v) {
        // Description to code looks up Genero column 1 and returns column 0; the code branch below
        // does the reverse. An empty value clears the other column.
        if (colname.equals("genero_d")  ) {
            String genero= "" ;
            if (v.length() > 0) {
                genero= CTabelas.Genero.lookup(1,v, 0);
            }
            setColValue("genero",    nRow, genero);
        }

        if (colname.equals("genero")  ) {
            String genero_d= "" ;
            if (v.length() > 0) {
                genero_d= CTabelas.Genero.lookup(0,v, 1);
            }
            setColValue("genero_d",    nRow, genero_d);
        }

        if (!CBData.reading_xml) upd=  true;
    }

    CHValid_Grp    validar(CHValid_Grp   err_list) {
        String titulo= "Majoração de Empreendedorismo";
        // Editing is stopped first so a value still in the cell editor is checked.
        handler.stop_editing();
        if (err_list == null) err_list = new CHValid_Grp (this, titulo);

        if (!isEmpty()) {
            int ii;
            for (int i = 0; i <dados.size(); i++) {
                // parte obrig
                TabError e[]= isIncompletAll(i, "RRR-RRR");
                for (ii=0; e!=null && ii< e.length; ii++)
                    err_list.add_msg( new CHValid_Msg("incomplet", e[ii].msg (
                        "Linha %L incompleta: %T - %o",
                        "Linha %L: %T - Neste Caso Não Preenche") ));
            }
            // Each NIF may appear only once in the list.
            if(!   isUnique("nif" ) )
                err_list.add_msg( new CHValid_Msg("unique", "Não podem existir NIF's repetidos"));
        } else {
            err_list.add_msg( new CHValid_Msg("socios", "Lista vazia"));
        }

        return err_list;
    }


    String on_xml(String tag, int row, String v) {
        String s= "";
        if (tag.equals("genero")) s+=  _lib.xml_encode("genero_d", getColValue("genero_d", row));
        return s;
    }

}
