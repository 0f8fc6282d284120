/*
 * Holds a twelve-column grid of market rows (type, good or service, new or existing, and country,
 * each as an id column plus a description column, then pre- and post-project quantity and value)
 * and binds it to the Mercados frame's table under a two-row header. Editing either side of an
 * id/description pair fills in the other side through the CTabelas lookups. Edits to type, country
 * or value columns run calc_mercados, which turns rows of type "01" into national ("PT") and
 * international shares in CBData.Mercados2 and rebuilds CBData.Mercados3 as a per-country list.
 * validar checks each row for completeness and compares sales totals with the matching
 * CBTabela_DR_SNC columns.
 */
package fme;

class CBTabela_Mercados extends CBTabela
{
  public String  getPagina() { return "Mercados"; }

  /**
   * Frame whose table this grid drives; initialize stores this object in its cbd_mercados field,
   * so it must be set before initialize runs.
   */
  Frame_Mercados P12;
  /**
   * Zero for the main table. A positive value makes validar read entry tab_index-1 of the
   * ListaCoop promoter and DR_SNC lists, and only index 0 reports an empty list.
   */
  int            tab_index;
  /**
   * Evaluated at construction, so hconfig must already hold "extensao"; a null there would throw
   * on equals.
   */
  boolean        is_inov = CParseConfig.hconfig.get("extensao").equals("i20")  ;

  CBTabela_Mercados()
  {
    tag = "Mercados";
    tab_index = 0;

    P12 = (Frame_Mercados) fmeApp.Paginas.getPage("Mercados");  
    // Without a registered page there is no table to bind, so initialize is skipped.
    if(P12 == null) return;
    initialize();
  }

  
  /**
   * Binds to a supplied frame and tab index instead of looking up the registered page.
   */
  CBTabela_Mercados(Frame_Mercados p, int idx)
  {
    tag = "Mercados";
    tab_index = idx;
    P12 = p;
    initialize();
    
  }

  
  void initialize()
  {
    P12.cbd_mercados = this;
    
    started = true;
    // Column positions matter: validar reads columns 8 to 11 by index and its mask has one
    // character per column in this order.
    cols = new CHTabColModel[12];
    cols[ 0] = new CHTabColModel("tipo",        "Tipo (id)", true, true, false, null);
    cols[ 1] = new CHTabColModel("tipo_d",      "Tipo", false, true, true, null);
    cols[ 2] = new CHTabColModel("bem_serv",    "Bem / Serviço (id)", true, true, false, null);
    cols[ 3] = new CHTabColModel("bem_serv_d",  "Bem / Serviço", false, true, true, null);
    cols[ 4] = new CHTabColModel("novo_exist",  "Novo / Existente (id)", true, true, false, null);
    cols[ 5] = new CHTabColModel("novo_exist_d","Novo / Existente", false, true, true, null);
    cols[ 6] = new CHTabColModel("pais",        "Mercado (País) (id)", true, true, false, null);
    cols[ 7] = new CHTabColModel("pais_d",      "Mercado (País)", false, true, true, null);
    cols[ 8] = new CHTabColModel("quant_pre",   "Ano Pré-Proj. (Quant.)", true, true, true, CFLib.VLD_NUM_0);
    cols[ 9] = new CHTabColModel("val_pre",     "Ano Pré-Proj. (Valor)", true, true, true, CFLib.VLD_VALOR_0);
    cols[10] = new CHTabColModel("quant_pos",   "Ano Pós-Proj. (Quant.)", true, true, true, CFLib.VLD_NUM_0);
    cols[11] = new CHTabColModel("val_pos",     "Ano Pós-Proj. (Valor)", true, true, true, CFLib.VLD_VALOR_0);

    init_dados(13);
    init_handler(P12.getJTable_Mercados());
    
    P12.getJTable_Mercados().addKeyListener(new TableKeyListener(this));

    // Base width for the fractional column widths below.
    handler.width = P12.getJScrollPane_Mercados().getWidth();

    ui = new GroupableTableHeaderUI();
    // Two header rows: the four descriptive headings fill both rows, and each year heading sits
    // above its own Quant. and Valor sub-headings.
    ui.setH(2,P12.getJTable_Mercados());
    ui.add_col(0,0,1,2,"Tipo");
    ui.add_col(1,0,1,2,"Bem / Serviço");
    ui.add_col(2,0,1,2,"<html><div align='center'>Novo /<br>Existente</div></html>");
    ui.add_col(3,0,1,2,"<html><div align='center'>Mercado<br>(País)</div></html>");
    ui.add_col(4,0,2,1,"Ano Pré-Proj.");
    ui.add_col(4,1,1,1,"Quant.");
    ui.add_col(5,1,1,1,"Valor");
    ui.add_col(6,0,2,1,"Ano Pós-Proj.");
    ui.add_col(6,1,1,1,"Quant.");
    ui.add_col(7,1,1,1,"Valor");
    P12.getJTable_Mercados().getTableHeader().setUI(ui);

    // Combos sit on the description columns. The width fractions across all eight columns add up
    // to 0.98 of handler.width.
    handler.set_col_comboS( 1, 0.06, null, CTabelas.TipoMercado,  1, 0);
    handler.set_col_comboS( 3, 0.28, null, CTabelas.BensServicos, 1, 500);
    handler.set_col_comboS( 5, 0.10, null, CTabelas.NovoExist,    1, 0);
    handler.set_col_comboS( 7, 0.14, null, CTabelas.Pais,         1, 200);
    
    handler.set_col_text( 8, 0.07,"R");
    handler.set_col_text( 9, 0.13,"R");
    handler.set_col_text(10, 0.07,"R");
    handler.set_col_text(11, 0.13,"R");
  }


  /**
   * Each id/description pair is kept in step. A description is mapped to its id by lookup(1,v,0),
   * and an id is mapped to its description by lookup(0,v,1). An empty value clears the partner
   * column.
   */
  void on_update( String colname, int nRow, String v)
  {
    if(colname.equals("tipo_d")){
      String tipo = "";
      if(v.length()>0) tipo = CTabelas.TipoMercado.lookup(1,v,0);
      setColValue("tipo", nRow,tipo);
    }
    if(colname.equals("tipo")){
      String tipo_d = "";
      if(v.equals("03")) v=""; // o tipo "03" fica sem designação
      if(v.length()>0) tipo_d = CTabelas.TipoMercado.lookup(0,v,1);
      setColValue("tipo_d", nRow,tipo_d);
    }
    if(colname.equals("novo_exist_d")){
      String novo_exist = "";
      if(v.length()>0) novo_exist = CTabelas.NovoExist.lookup(1,v,0);
      setColValue("novo_exist", nRow, novo_exist);
    }
    if(colname.equals("novo_exist")){
      String novo_exist_d = "";
      if(v.length()>0) novo_exist_d = CTabelas.NovoExist.lookup(0,v,1);
      setColValue("novo_exist_d", nRow, novo_exist_d);
    }
    if(colname.equals("bem_serv_d")){
      String bem_serv = "";
      if(v.length()>0) bem_serv = CTabelas.BensServicos.lookup(1,v,0);
      setColValue("bem_serv", nRow, bem_serv);
    }
    if(colname.equals("bem_serv")){
      String bem_serv_d = "";
      if(v.length()>0) bem_serv_d = CTabelas.BensServicos.lookup(0,v,1);
      setColValue("bem_serv_d", nRow, bem_serv_d);
    }
    
    if(colname.equals("pais_d")){
      String pais = "";
      if(v.length()>0) pais = CTabelas.Pais.lookup(1,v,0);
      setColValue("pais", nRow, pais);
    }
    if(colname.equals("pais")){
      String pais_d = "";
      if(v.length()>0) pais_d = CTabelas.Pais.lookup(0,v,1);
      setColValue("pais_d", nRow, pais_d);
    }

    
    // Only columns that feed CondAcesso trigger its recalculation, and only once that table has
    // started.
    if(CBData.CondAcesso.started){
      if(colname.equals("tipo_d") || colname.equals("pais_d") || colname.equals("val_pre") || colname.equals("val_pos")) CBData.CondAcesso.calc_vol_neg_int();
    }

    if(colname.equals("tipo_d") || colname.equals("pais_d") || colname.startsWith("val_")){
      // Skipped while XML is being read, so a file load does not rebuild the summary tables after
      // every cell.
      if(!CBData.reading_xml){  
        calc_mercados();
      }
    }
    
  }

  /**
   * Totals only rows whose type is "01" and which have a country. Mercados2 row 0 receives the
   * "PT" share and row 1 the share of all other countries. Mercados3 is cleared and refilled with
   * one row per foreign country. Each share is taken against the overall total, domestic plus
   * foreign, not against the foreign total alone.
   */
  void calc_mercados()
  {
    double nacional_pre = 0;
    double internacional_pre = 0;
    double nacional_pos = 0;
    double internacional_pos = 0;
    
    String lst_internacionais = "";

    for(int i=0;i<dados.size();i++){
      if(!getColValue("tipo",i).equals("01")) continue;
      if(getColValue("pais",i).equals("")) continue;

      if(getColValue("pais",i).equals("PT")){
        nacional_pre += _lib.to_double(getColValue("val_pre",i));
        nacional_pos += _lib.to_double(getColValue("val_pos",i));
      }
      else
      {
        // The list is used as a regex alternation whose first branch is empty, which makes it a
        // duplicate check. After "ES" it is "|ES": "ES" matches and is not added again, while "FR"
        // does not match and is appended, giving "|ES|FR".
        if(!getColValue("pais",i).matches(lst_internacionais)){
          lst_internacionais += "|" + getColValue("pais",i);
        }
        internacional_pre += _lib.to_double(getColValue("val_pre",i));
        internacional_pos += _lib.to_double(getColValue("val_pos",i));
      }
    }
    
    double total_pre = nacional_pre + internacional_pre;
    double total_pos = nacional_pos + internacional_pos;
    
    // A zero total gives 0% instead of dividing by zero.
    double nacional_perc_pre       = total_pre == 0      ? 0 : nacional_pre / total_pre * 100;
    double internacional_perc_pre  = total_pre == 0      ? 0 : internacional_pre / total_pre * 100;
    double nacional_perc_pos       = total_pos == 0      ? 0 : nacional_pos / total_pos * 100;
    double internacional_perc_pos  = total_pos == 0 ? 0 : internacional_pos / total_pos * 100;

    // A zero percentage is written as an empty cell rather than "0".
    CBData.Mercados2.setColValue("perc_pre",0, nacional_perc_pre == 0 ? "" : _lib.to_string(nacional_perc_pre));
    CBData.Mercados2.setColValue("perc_pos",0, nacional_perc_pos == 0 ? "" : _lib.to_string(nacional_perc_pos));
    CBData.Mercados2.setColValue("perc_pre",1, internacional_perc_pre == 0 ? "" : _lib.to_string(internacional_perc_pre));
    CBData.Mercados2.setColValue("perc_pos",1, internacional_perc_pos == 0 ? "" : _lib.to_string(internacional_perc_pos));
    CBData.Mercados2.handler.j.revalidate();
    CBData.Mercados2.handler.j.repaint();
    
    // Mercados 3
    CBData.Mercados3.init_dados(0);
    // Mercados3 is repainted right after clearing, so it shows empty even when the return below
    // fires.
    CBData.Mercados3.handler.j.revalidate();
    CBData.Mercados3.handler.j.repaint();
    
    if(lst_internacionais.length() == 0) return;
    
    // The leading "|" produces an empty first element, which the loop skips.
    String[] internacionais = lst_internacionais.split("\\|");
    for(int i=0;i<internacionais.length;i++){
      if(internacionais[i].equals("")) continue;
      double pre = 0;
      double pos = 0;
      // Each country's values are summed again over the type-"01" rows.
      for(int j=0;j<dados.size();j++){
        if(!getColValue("tipo",j).equals("01")) continue;
        if(getColValue("pais",j).equals(internacionais[i])){
          pre += _lib.to_double(getColValue("val_pre",j));
          pos += _lib.to_double(getColValue("val_pos",j));
        }
      }
      double perc_pre = total_pre == 0 ? 0 : pre/total_pre*100;
      double perc_pos = total_pos == 0 ? 0 : pos/total_pos*100;
      int n = 0;
      // Finds the first row whose pre-project share is below the new one and inserts there,
      // keeping the list in descending order. With rows at 40 and 20, a new 30 is inserted at n=1.
      // An equal value goes after the existing rows.
      while(n < CBData.Mercados3.dados.size()){
        if( _lib.to_double(CBData.Mercados3.getColValue("perc_pre",n)) < perc_pre) break;
        n++;
      }
      CBData.Mercados3.ins_row_at(n);
      CBData.Mercados3.setColValue("pais",n, internacionais[i]);
      CBData.Mercados3.setColValue("pais_d",n, CTabelas.Pais.getDesign(internacionais[i]));
      CBData.Mercados3.setColValue("perc_pre",n, _lib.to_string(perc_pre));
      CBData.Mercados3.setColValue("perc_pos",n, _lib.to_string(perc_pos));
    }
    CBData.Mercados3.handler.j.revalidate();
    CBData.Mercados3.handler.j.repaint();
    
  }

  /**
   * When an id column is serialised, the matching description column is added as its own element.
   * Every other tag yields an empty string.
   */
  String on_xml(String tag,int row, String v)
  {
    String s = "";
    if(tag.equals("tipo"))        s += _lib.xml_encode("tipo_d",        getColValue("tipo_d",row));
    if(tag.equals("bem_serv"))    s += _lib.xml_encode("bem_serv_d",    getColValue("bem_serv_d",row));
    if(tag.equals("novo_exist"))  s += _lib.xml_encode("novo_exist_d",  getColValue("novo_exist_d",row));
    if(tag.equals("pais"))        s += _lib.xml_encode("pais_d",        getColValue("pais_d",row));
    return s;
  }


  CHValid_Grp validar(CHValid_Grp err_list, String cp)
  {
    String titulo = "Atividade económica por mercado";

    if(cp.length() > 0) titulo += cp;

    if(err_list == null) err_list = new CHValid_Grp(this,titulo);
    
    // A table that has not started gets only the group, with no checks.
    if(!started) return err_list;
    
    if(isEmpty() && tab_index==0) err_list.add_msg(new CHValid_Msg("mercados","Lista vazia"));
    
    // idx_i is the lowest column index from which pre-project values are required. For ano_cand
    // 2024 and a start year of 2022, idx_i = 6-(1)*2 = 4, so columns 8 and 9 are required. A start
    // year of 2024 gives 8, so they are still required. A start year of 2025 gives 10, so neither
    // is required.
    int ano_cand = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
    int ano_inicial = ano_cand;

    String v = CBData.Promotor.getByName("dt_inicio_act").v;
    if(tab_index > 0){
      CBRegisto_Promotor prom = (CBRegisto_Promotor) CBData.ListaCoop.Lista_Promotor.elementAt(tab_index - 1);
      v = prom.getByName("dt_inicio_act").v;
    }
    // The year is read only from a 10-character date, as its first four characters. Any other
    // value leaves ano_inicial at ano_cand, which gives idx_i 8.
    if(v.length() == 10){
      ano_inicial = Integer.parseInt(v.substring(0,4));
    }
    int idx_i = 6 - (ano_cand - ano_inicial -1) * 2;
    if(idx_i < 0 ) idx_i = 0;
    
    boolean tem_compras = false;

    for(int j=0;j<dados.size();j++){
      if(getColValue("tipo",j).equals("03")) tem_compras = true;
      
      // One character per column; only positions 1, 3, 5 and 7, the description columns, are
      // marked R.
      String mask = "-R-R-R-R----"; TabError[] e;
        e = isIncompletAll(j,mask);
    
      if(e != null){
        for(int ii=0; ii<e.length; ii++){
          err_list.add_msg(new CHValid_Msg("incomplet",e[ii].msg("Linha %L incompleta: %T - %o")));
        }
      }
      
      // Rows with nothing filled in skip the per-year value checks.
      if(isRowEmpty(j)) continue;
      
      for(int i=8;i<=9;i++){
        String ano_s = cols[i].col_name;
        String s = ((String[]) dados.elementAt(j))[i];
        if( i >= idx_i && s.length() == 0){
          String _msg = "Linha " + (j+1) + " incompleta: " + ano_s + " - %o";
          // Strips line breaks and HTML header markup so the message reads as plain text.
          _msg = _msg.replaceAll("\n", " ");
          _msg = _msg.replaceAll("<br>", " ");
          _msg = _msg.replaceAll("<html>", "");
          _msg = _msg.replaceAll("</html>", "");
          _msg = _msg.replaceAll("<div align='center'>", "");
          _msg = _msg.replaceAll("</div>", "");
          err_list.add_msg(new CHValid_Msg("mercados", _msg));
        }
      }
      for(int i=10;i<=11;i++){
        String ano_s = cols[i].col_name;
        String s = ((String[]) dados.elementAt(j))[i];
        // Ano pós projeto tem de estar sempre preenchido
        if(s.length() == 0){
          String _msg = "Linha " + (j+1) + " incompleta: " + ano_s + " - %o";
          _msg = _msg.replaceAll("\n", " "); _msg = _msg.replaceAll("<br>"," "); _msg = _msg.replaceAll("<html>",""); _msg = _msg.replaceAll("</html>",""); _msg = _msg.replaceAll("<div align='center'>",""); _msg = _msg.replaceAll("</div>","");
          err_list.add_msg(new CHValid_Msg("mercados", _msg));
        }
      }
      
    }
    // Compras não é obrigatório
    
    int n_anos = _lib.to_double(CBData.turismo) > 50 ? 3 : 2;
    
    // The main DR_SNC table, or the cooperative's own one when tab_index is positive.
    CBTabela_DR_SNC dr = CBData.DR_SNC;
    if(tab_index > 0){
      dr = (CBTabela_DR_SNC) CBData.ListaCoop.Lista_DR_SNC.elementAt(tab_index - 1);
    }
  
    // Verificar vendas ano pré
    double vendas_tt_pre    = getSumIf("val_pre", "tipo","01");
    // The type-"01" pre-project total must equal exactly the val_p1 cell in row 0 of the DR table.
    double vendas_tt_pre_dr = _lib.to_double(dr.getColValue("val_p1",0));
    
    if(vendas_tt_pre != vendas_tt_pre_dr){
       err_list.add_msg(new CHValid_Msg("mercados", "O Valor total das Vendas (" + _lib.to_format(vendas_tt_pre) + ") não pode ser diferente das 'Vendas e serviços prestados' (" + _lib.to_format(vendas_tt_pre_dr) + ") na Demonstração de Resultados para " + (ano_cand - 1)));
    }     
    
    // Verificar vendas pós-projeto com a DR
    String dt_fim = CBData.DadosProjecto.getByName("dt_fim").v;
    
    // Without a project end date or a candidature year, the post-project comparison is skipped.
    if(dt_fim.length() > 0 && ano_cand != 0){
      // n_anos is 3 when CBData.turismo, set by CBTabela_ProjCae.upd_caes, exceeds 50, and 2
      // otherwise. With an end date starting "2026" and turismo 60, ano_pos is 2029.
      int ano_pos = _lib.to_int(dt_fim.substring(0,4)) + n_anos;
      
      double vendas_tt_pos = getSumIf("val_pos", "tipo","01");
      int idx_pos          = dr.getColIndexByName(ano_pos + "");
      String tag_pos       = idx_pos != -1 ? dr.cols[idx_pos].col_tag : "";
      int idx_cand         = dr.getColIndexByName(ano_cand + "");

      // The comparison runs only when both year columns exist and the post-project column lies at
      // least n_anos columns after the candidature column.
      if(idx_cand != -1 && idx_pos != -1 && idx_pos >= (idx_cand+n_anos)){
      double vendas_tt_pos_dr = _lib.to_double(dr.getColValue(tag_pos,0));
      
        if(vendas_tt_pos != vendas_tt_pos_dr){
           err_list.add_msg(new CHValid_Msg("mercados", "O Valor total das Vendas (" + _lib.to_format(vendas_tt_pos) + ") não pode ser diferente das 'Vendas e serviços prestados' (" + _lib.to_format(vendas_tt_pos_dr) + ") na Demonstração de Resultados para " + (ano_pos)));
        }     
      }
      
    }
    
    return err_list;
  }
}
