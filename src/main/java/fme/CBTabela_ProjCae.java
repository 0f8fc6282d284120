/*
 * Holds the project's CAE list (code, looked-up description and percentage) on page Proj_1. Every
 * edit to a code or percentage recomputes CBData.turismo, the summed percentage of codes matching
 * a fixed pattern list; CBTabela_Mercados.validar uses that value to choose two or three
 * post-project years. The first row's code is also copied to CBData.cae and, when enabled, pushed
 * into CondAcesso. validar checks uniqueness, completeness, a 100% total, configurable code
 * patterns and descending percentages.
 */
package fme;

class CBTabela_ProjCae extends CBTabela
{
  
    Frame_Proj_1 P07;
    public String  getPagina() { return "Proj_1"; }
    
    CBTabela_ProjCae()
    {
        P07 = (Frame_Proj_1) fmeApp.Paginas.getPage("Proj_1");  
        // Without a registered page nothing is bound and the rest of the constructor is skipped.
        if(P07 == null) return;
    
        started = true;

        tag = "ProjCae";

        cols = new CHTabColModel[3];
        cols[0] = new CHTabColModel("cae",    "CAE", true, true, true, null);
        cols[1] = new CHTabColModel("cae_d",   "Designação",  false, false, true, null);
        cols[2] = new CHTabColModel("perc",   "%",           true, true, true, CFLib.VLD_PERC);


        init_dados(4);
        init_handler(P07.getJTable_CAE());
      
        P07.getJTable_CAE().addKeyListener(new TableKeyListener(this));

        handler.width = P07.getJScrollPane_CAE().getWidth() - 2;
      
        handler.set_col_comboD( 0, 0.20, null, CTabelas.Cae, 0, 450);
        handler.set_col(        1, 0.70, null);
        handler.set_col_text(   2, 0.10, "R");
    }
 
    void on_update( String tag, int row, String v)
    {
        if(tag.equals("cae")){
            String design = "";
            if(v.length()>0) design = CTabelas.Cae.lookup(0,v,1);
            setColValue("cae_d",row, design);
            // Only the first row's code becomes CBData.cae, and CondAcesso receives it only when
            // it has started and valor_oferta_nac is set.
            if(row == 0){
                CBData.cae = v;
                if(CBData.CondAcesso.started && CBData.CondAcesso.valor_oferta_nac){
                    CBData.CondAcesso.getByName("cae").setStringValue(v);
                    CBData.CondAcesso.on_update("cae");
                }
            }
        }
      
        if(tag.equals("cae") || tag.equals("perc")){
            upd_caes();
        }
    }    
  
    void upd_caes()
    {
        double turismo = 0;   
        // Regex alternation: entries ending in ".*" match by prefix, the rest only as whole codes.
        // So "5510" matches "55.*", while "93111" matches none of the entries.
        String lista_turismo = "55.*|561.*|563.*|771.*|79.*|77210|82300|90.*|91.*|93110|93192|93210|93292|93293|93294|96040";
        
        for(int i=0;i<dados.size();i++){
            String cae = getColValue("cae",i);
            if(cae.equals("")) continue;
            if(cae.matches(lista_turismo)){
                turismo = turismo + _lib.to_double(getColValue("perc",i));
            }
        }
        // A zero sum is stored as the literal "0".
        CBData.turismo = turismo !=0 ? _lib.to_string(turismo) : "0";
    }
  
 
    CHValid_Grp validar(CHValid_Grp err_list)
    {
        if(err_list == null) err_list = new CHValid_Grp(this,"Atividade(s) Económica(s) do Projeto");
        
        if(isUnique("cae") == false) err_list.add_msg(new CHValid_Msg("unique","Não podem existir CAE's repetidas"));
    
        // Only columns 0 and 2, the code and the percentage, are marked R.
        TabError e = isIncomplet("R-R");
        if(e != null) err_list.add_msg(new CHValid_Msg("incomplet",e.msg("Linha %L incompleta: %T - %o",""),e.row,e.col));

    
        // An empty list gets its own message. Otherwise the rounded sum must equal exactly 100.
        if(isEmpty()) err_list.add_msg(new CHValid_Msg("100%","Deve indicar a(s) CAE(s) onde o projeto tem impacto"));
        else if(_lib.round(getSum("perc")) != 100)  err_list.add_msg(new CHValid_Msg("100%","Deve indicar a(s) CAE(s) correspondente(s) a 100% da atividade"));
    
        double v = 0;
        double v_anterior = 0;

        int nRows = dados.size();

        String n_cae_proj = "";
        if(CParseConfig.hconfig.get("n_cae_proj") !=null) n_cae_proj = (String) CParseConfig.hconfig.get("n_cae_proj");

        String cae_proj = "";
        if(CParseConfig.hconfig.get("cae_proj") !=null) cae_proj = (String) CParseConfig.hconfig.get("cae_proj");


        for( int i = 0 ; i < nRows ;i++)
        {
            String cae = getColValue("cae",i);
                if(cae.length() == 0) continue;
        
                // All three branches add warnings ('W'). When cae_proj is configured, codes
                // outside it are flagged, and so are codes inside it that also match n_cae_proj.
                // Without cae_proj, only codes matching n_cae_proj are flagged.
                if(cae_proj.length() > 0){
                    if(cae.matches(cae_proj)){
                        if(n_cae_proj.length() > 0 && cae.matches(n_cae_proj)){
                            err_list.add_msg(new CHValid_Msg("100%",'W',"Linha " + (i+1)  + ": " + cae + " - atividade económica não enquadrável"));
                        }
                    }
                    else
                    {
                        err_list.add_msg(new CHValid_Msg("100%",'W',"Linha " + (i+1)  + ": " + cae + " - atividade económica não enquadrável"));
                    }
                }
                else if(n_cae_proj.length() > 0 && cae.matches(n_cae_proj)){
                    err_list.add_msg(new CHValid_Msg("100%",'W',"Linha " + (i+1)  + ": " + cae + " - atividade económica não enquadrável"));
                }
            
                String     s = ((String[]) dados.elementAt(i))[getColIndex("perc")];
                if(s.length() > 0)
                {
                    v = Double.parseDouble(s);
                    // Only row 0 seeds v_anterior; rows with an empty percentage leave it
                    // unchanged.
                    if(i == 0) v_anterior = v;
                    else{
                            // Rounded values are compared, and validation stops at the first
                            // increase, so later rows are not checked at all.
                            if(_lib.round(v) > _lib.round(v_anterior))
                            {
                                err_list.add_msg(new CHValid_Msg("ordem","Deve indicar as CAE's por ordem decrescente de % (" + _lib.to_format(v_anterior) + " < " + _lib.to_format(v) + ")"));
                                return err_list;
                            }
                            v_anterior = v;
                        }
                    }
                
            }

       return err_list;
      }

  /**
   * Adds the looked-up designation next to a serialised code.
   */
  String on_xml(String tag, int row, String v)
  {
    String s = "";
    if(tag.equals("cae")) s += _lib.xml_encode("cae_d",  getColValue("cae_d",row));
    return s;
  }


}
