/*
 * Binds eight text areas on the CriteriosSelecao3 page to fields named texto_1 to texto_8, keeps a
 * remaining-character label beside each, and validates them in two groups. The constructor looks
 * up the page and registers the fields only if the page exists. on_update recomputes one counter
 * from the live text, and after_open calls it for all eight. validar_1 checks texto_1 to texto_4,
 * which are required only when CBData.Dimensao.is_pme() is true. validar_2 checks texto_5 to
 * texto_8, which are required only when it is false, and both flag any text longer than limite.
 */
package fme;

import javax.swing.JTextArea;

class CBRegisto_CritSelC4 extends CBRegisto {
    @Override
    public String getPagina() { return "CriteriosSelecao3"; }

    Frame_CriteriosSelecao3 P;

    /**
     * Shared maximum used by both the counters and the length checks. For example, 250 typed
     * characters show "750/1000", while 1200 show "-200/1000" and also fail validation.
     */
    int limite=1000;

    CBRegisto_CritSelC4() {
        P = (Frame_CriteriosSelecao3) fmeApp.Paginas.getPage("CriteriosSelecao3");
        // Without the page, initialize is skipped, so no fields are registered.
        if (P == null) return;

        initialize();
    }

    @SuppressWarnings("unchecked")
    void initialize() {
        tag="CritSelC4";
        started=true;

        // These names must match the tags looked up in on_update, after_open and the validar
        // methods.
        Campos.add(new CHCampo_TextArea("texto_1", P.jTextArea_C4_Txt_1, this));
        Campos.add(new CHCampo_TextArea("texto_2", P.jTextArea_C4_Txt_2, this));
        Campos.add(new CHCampo_TextArea("texto_3", P.jTextArea_C4_Txt_3, this));
        Campos.add(new CHCampo_TextArea("texto_4", P.jTextArea_C4_Txt_4, this));

        Campos.add(new CHCampo_TextArea("texto_5", P.jTextArea_C4_Txt_5, this));
        Campos.add(new CHCampo_TextArea("texto_6", P.jTextArea_C4_Txt_6, this));
        Campos.add(new CHCampo_TextArea("texto_7", P.jTextArea_C4_Txt_7, this));
        Campos.add(new CHCampo_TextArea("texto_8", P.jTextArea_C4_Txt_8, this));
    }

    /**
     * Refreshes every counter so the labels match text that was loaded before any edit.
     */
    void after_open() {
        on_update("texto_1");
        on_update("texto_2");
        on_update("texto_3");
        on_update("texto_4");

        on_update("texto_5");
        on_update("texto_6");
        on_update("texto_7");
        on_update("texto_8");
    }

    @Override
    void on_update(String tag) {
        CHCampo chc = getByName(tag);

        if (chc instanceof CHCampo_TextArea) {
            JTextArea jta = ((CHCampo_TextArea) chc).jcomp;
            int n = jta.getText().length();
            if (tag.equals("texto_1")) P.jLabel_Count_C4_1.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_2")) P.jLabel_Count_C4_2.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_3")) P.jLabel_Count_C4_3.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_4")) P.jLabel_Count_C4_4.setText((limite-n)+"/"+limite);

            if (tag.equals("texto_5")) P.jLabel_Count_C4_5.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_6")) P.jLabel_Count_C4_6.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_7")) P.jLabel_Count_C4_7.setText((limite-n)+"/"+limite);
            if (tag.equals("texto_8")) P.jLabel_Count_C4_8.setText((limite-n)+"/"+limite);
        }
    }

    /**
     * Returns the passed group with messages added, or a new group titled for this section when
     * null is passed.
     */
    CHValid_Grp validar_1(CHValid_Grp err_list) {
        // C4. Contributo do projeto para as prioridades da RIS3
        String tit = "C4. Contributo do projeto para as prioridades da RIS3";

        if (err_list == null) err_list=new CHValid_Grp(this,tit);

        // Field values v are read below, so they must be extracted from the components first.
        extract();

        String erro = "Texto demasiado extenso. Por favor, abrevie até "+limite+" caracteres.";

        // Each field gets at most one message: a missing-text message when empty and is_pme()
        // holds, or a length message when non-empty and over limite.
        if(getByName("texto_1").isEmpty() && CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_1", P.jLabel_C4_Design_1.getText() + " - %o"));
        if(!getByName("texto_1").isEmpty() && getByName("texto_1").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_1", P.jLabel_C4_Design_1.getText() + " - " + erro));

        if(getByName("texto_2").isEmpty() && CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_2", P.jLabel_C4_Design_2.getText() + " - %o"));
        if(!getByName("texto_2").isEmpty() && getByName("texto_2").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_2", P.jLabel_C4_Design_2.getText() + " - " + erro));

        if(getByName("texto_3").isEmpty() && CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_3", P.jLabel_C4_Design_3.getText() + " - %o"));
        if(!getByName("texto_3").isEmpty() && getByName("texto_3").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_3", P.jLabel_C4_Design_3.getText() + " - " + erro));

        if(getByName("texto_4").isEmpty() && CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_4", P.jLabel_C4_Design_4.getText() + " - %o"));
        if(!getByName("texto_4").isEmpty() && getByName("texto_4").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_4", P.jLabel_C4_Design_4.getText() + " - " + erro));

        return err_list;
    }

    /**
     * Mirrors validar_1 for the second four fields.
     */
    CHValid_Grp validar_2(CHValid_Grp err_list) {
        String tit = "C4. Externalidades positivas";

        if (err_list == null) err_list=new CHValid_Grp(this,tit);

        extract();

        String erro = "Texto demasiado extenso. Por favor, abrevie até "+limite+" caracteres.";

        // The condition is reversed from validar_1, so these texts are demanded only when is_pme()
        // is false.
        if(getByName("texto_5").isEmpty() && !CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_5", P.jLabel_C4_Design_5.getText() + " - %o"));
        if(!getByName("texto_5").isEmpty() && getByName("texto_5").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_5", P.jLabel_C4_Design_5.getText() + " - " + erro));

        if(getByName("texto_6").isEmpty() && !CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_6", P.jLabel_C4_Design_6.getText() + " - %o"));
        if(!getByName("texto_6").isEmpty() && getByName("texto_6").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_6", P.jLabel_C4_Design_6.getText() + " - " + erro));

        if(getByName("texto_7").isEmpty() && !CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_7", P.jLabel_C4_Design_7.getText() + " - %o"));
        if(!getByName("texto_7").isEmpty() && getByName("texto_7").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_7", P.jLabel_C4_Design_7.getText() + " - " + erro));

        if(getByName("texto_8").isEmpty() && !CBData.Dimensao.is_pme()) err_list.add_msg(new CHValid_Msg("texto_8", P.jLabel_C4_Design_8.getText() + " - %o"));
        if(!getByName("texto_8").isEmpty() && getByName("texto_8").v.length()>limite) err_list.add_msg(new CHValid_Msg("texto_8", P.jLabel_C4_Design_8.getText() + " - " + erro));

        return err_list;
    }

}
