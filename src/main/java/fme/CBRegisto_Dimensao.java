/*
 * Holds the company size as one option field backed by four checkboxes mapped to "1" to "4". Each
 * change rewrites three parameter codes in CBData.Params. is_pme() is true for sizes 1 to 3.
 * validar requires a size and, on a secondary tab, checks it against the matching row of
 * CBData.ListaCoop.
 */
package fme;

class CBRegisto_Dimensao extends CBRegisto {
    @Override
    public String getPagina() { return "IdProm_3"; }

    Frame_IdProm_3 IdProm_3=null;

    /**
     * 0 is the main page. A positive value selects row tab_index-1 of CBData.ListaCoop and lets an
     * empty record pass validation.
     */
    int tab_index=0;

    CBRegisto_Dimensao() {
        IdProm_3 = (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
        // Without the page, no field is registered and is_pme() keeps returning false.
        if (IdProm_3 == null) return;
        initialize();
    }

    CBRegisto_Dimensao(Frame_IdProm_3 p, int idx) {
        IdProm_3 = p;
        tab_index=idx;
        initialize();
    }

    @SuppressWarnings("unchecked")
    void initialize() {
        tag="Dimensao";
        started=true;

        String [] opt_vl = {"1","2","3","4"};
        CHCampo_Opt opt_dim = new CHCampo_Opt("dimensao", opt_vl, this);
        opt_dim.addComponent(IdProm_3.getJCheckBox_Micro());
        opt_dim.addComponent(IdProm_3.getJCheckBox_Pequena());
        opt_dim.addComponent(IdProm_3.getJCheckBox_Media());
        opt_dim.addComponent(IdProm_3.getJCheckBox_NaoPME());
        opt_dim.dummy=IdProm_3.jCheckBox_DimensaoClear;
        Campos.add(opt_dim);
    }

    @Override
    void on_update(String tag) {

        // The codes are cleared first, so an empty or invalid size leaves all three blank after
        // the early return.
        CBData.Params.getByName("obj_tema").setStringValue("");
        CBData.Params.getByName("prioridade").setStringValue("");
        CBData.Params.getByName("tipologia").setStringValue("");

        // Any value other than 1 to 4 is reset to empty.
        if (!getByName("dimensao").v.matches("1|2|3|4"))
            getByName("dimensao").setStringValue("");

        if (getByName("dimensao").v.equals("")) return;

        // with "contratuais" set the codes don't depend on the company size
        if(((String)CParseConfig.hconfig.get("contratuais")).equals("1")) {
            CBData.Params.getByName("obj_tema").setStringValue("01");
            CBData.Params.getByName("prioridade").setStringValue("0102");
            CBData.Params.getByName("tipologia").setStringValue("49");
        } else {
            // For example, size "2" gives 03, 0303 and 53, while size "4" gives 01, 0102 and 49.
            CBData.Params.getByName("obj_tema").setStringValue(is_pme()?"03":"01");
            CBData.Params.getByName("prioridade").setStringValue(is_pme()?"0303":"0102");
            CBData.Params.getByName("tipologia").setStringValue(is_pme()?"53":"49");
        }
    }

    boolean is_pme() {
        // Before initialize has run there is no field to read, so this answers false.
        if (!started) return false;
        if (getByName("dimensao").v.matches("1|2|3")) return true;
        return false;
    }

    CHValid_Grp validar(CHValid_Grp err_list, String cp) {
        String titulo="Escalão dimensional da empresa";
        if (cp.length()>0) titulo+=cp;

        if (err_list==null) err_list=new CHValid_Grp(this,titulo);

        extract();

        // A secondary tab with nothing filled in yields no messages.
        if(isEmpty() && tab_index>0) return err_list;

        if (getByName("dimensao").isEmpty()) {
            err_list.add_msg(new CHValid_Msg("dimensao", "Dimensão - %o"));
        } else {
            if (tab_index>0) {
                // An empty list value counts as no conflict. Only a differing non-empty value is
                // reported.
                String dim=CBData.ListaCoop.getColValue("dimensao",tab_index-1);
                if (!dim.equals("") && !dim.equals(getByName("dimensao").v)) {
                    err_list.add_msg(new CHValid_Msg("dimensao", "Dimensão - difere da selecionada na Lista de Empresas"));
                }
            }
        }
        return err_list;
    }


}
