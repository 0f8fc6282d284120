/*
 * Holds one action's description, bound to the text area of its Frame_DadosAccao page, and keeps
 * that page's remaining-characters label and the validation within limite.
 */
package fme;

/**
 * Descrição de uma ação (um por linha da Lista de Ações), com o contador de caracteres da página.
 */
class CBRegisto_AccaoTexto extends CBRegisto {
    public String getPagina() { return "DadosAccao"; }

    Frame_DadosAccao P;
    /**
     * Posição (1..) deste registo em CBData.ListaAccoes.Lista_Texto.
     */
    int index= 0;
    int limite= 5000;

    CBRegisto_AccaoTexto(Frame_DadosAccao p, int idx) {
        index=  idx;
        P=  p;
        initialize();
    }

    void initialize() {
        tag=	"AccaoTexto";
        P.CBData_AccaoTexto=  this;
        Campos.add(new CHCampo_TextArea("texto", P.getJTextArea_Texto(), this));
        started=true;
    }

    void on_update(String tag) {
        if (tag.equals("texto")) {
            // Counts the text area's current text, not a stored value: 4200 characters show
            // 800/5000, and 5100 show -100/5000.
            int n=  P.getJTextArea_Texto().getText().length();
            P.jLabel_Texto_Count.setText( "" + (limite - n) + "/" + limite );
        }
    }

    CHValid_Grp    validar(CHValid_Grp   err_list, String na) {
        String label= "Descrição das Ações propostas";
        if (err_list == null) err_list = new CHValid_Grp (this, label + na);
        extract();
        // An empty text gives the %o message; the length check runs only on non-empty text, so one
        // record reports at most one of the two.
        if (getByName("texto").isEmpty())
            err_list.add_msg( new CHValid_Msg("texto", label + " - %o"));
        if (!getByName("texto").isEmpty() && getByName("texto").v.length() > limite)
            err_list.add_msg( new CHValid_Msg("texto", label + " - Texto demasiado extenso. Por favor, abrevie até " + limite + " caracteres."));
        return err_list;
    }
}
