/*
 * Keeps one establishment's fixed table of six asset headings plus a Total row, in which each
 * row's reused amortization is its net asset amortization over three years times the pro-rata rate
 * and the Total row sums them. initialize fills the codes and labels, and on_external_update
 * titles the value column with the three years before the application year. validar only checks
 * the table when the given typology is 24, and requires value and rate on filled rows only when
 * the activity began before the application year.
 */
package fme;

//--------------------------------------------------------------
//      Promotor: Tipologia 24
//--------------------------------------------------------------
class CBTabela_Tip24 extends CBTabela 
{
  public String getPagina()
  {
    return "DadosTipologias";
  }

  Frame_DadosTipologias P;
  int tab_index = 0;

  //-----------------------------------------------------
  // Constructor
  //-----------------------------------------------------
  CBTabela_Tip24(Frame_DadosTipologias p, int idx)
  {
    tab_index = idx;
    P = p;
    initialize();
  }

  //-----------------------------------------------------
  // Initializer
  //-----------------------------------------------------
  void initialize()
  {
    // Must be set before on_external_update runs below, which returns at once while it is false.
    started = true;
    force_xml = true;

    cols = new CHTabColModel[5];
    cols[0] = new CHTabColModel("rubrica", "Rubrica (id)", true, false, false, null);
    cols[1] = new CHTabColModel("rubrica_d", "Rubrica", true, false, true, null);
    cols[2] = new CHTabColModel("valor", "Valor Amortizações<br>do Ativo Líquido<br>(3 anos)", true, true, true, CFLib.VLD_VALOR_0);
    cols[3] = new CHTabColModel("tx_pro_rata", "Taxa<br>imputação<br>Pro-rata", true, true, true, CFLib.VLD_PERC_0);
    cols[4] = new CHTabColModel("valor_act", "Valor Amortizações<br>Ativo reutilizado", true, false, true, CFLib.VLD_VALOR_0);

    // Seven rows, with Total at index 6; it must stay last because the sum and validation treat
    // the last row as the total.
    init_dados(7);
    init_handler(new CHTabQuadro(), P.getJTable_Tip24());
    P.getJTable_Tip24().addKeyListener(new TableKeyListener(this));

    handler.width = P.getJScrollPane_Tip24().getWidth();

    handler.set_col_text(1, 0.32, null);
    handler.set_col_text(2, 0.27, "R");
    handler.set_col_text(3, 0.17, "C");
    handler.set_col_text(4, 0.24, "R");
    ((CHTabQuadro) handler).start_rows();
    ((CHTabQuadro) handler).row_editable[6] = false; // Total

    keyCol = 0;

    // Called after init_handler because it repaints the header through handler.
    on_external_update("");

    ((String[]) dados.elementAt(0))[0] = "01";
    ((String[]) dados.elementAt(1))[0] = "02";
    ((String[]) dados.elementAt(2))[0] = "03";
    ((String[]) dados.elementAt(3))[0] = "04";
    ((String[]) dados.elementAt(4))[0] = "05";
    ((String[]) dados.elementAt(5))[0] = "06";
    ((String[]) dados.elementAt(6))[0] = "90";

    ((String[]) dados.elementAt(0))[1] = "Terrenos";
    ((String[]) dados.elementAt(1))[1] = "Edifícios/construções";
    ((String[]) dados.elementAt(2))[1] = "Máquinas/equipamentos";
    ((String[]) dados.elementAt(3))[1] = "Transportes";
    ((String[]) dados.elementAt(4))[1] = "Outros";
    ((String[]) dados.elementAt(5))[1] = "Intangíveis";
    ((String[]) dados.elementAt(6))[1] = "Total";

    CBData.Params.bind_ano_cand_update(this);
  }

  //--------------------------------------------------------------
  //  on_external_update
  //--------------------------------------------------------------
  public void on_external_update(String tag)
  {
    if (!started)
    {
      return;
    }
    if (!CBData.Params.getByName("ano_cand").v.equals(""))
    {
      int ano = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
      // E.g. an application year of 2024 titles the column with 2021 | 2022 | 2023; an empty year
      // keeps the default title.
      cols[2].col_name = "<html><div align='center'>Valor Amortizações<br>do Ativo Líquido<br>(" + (ano - 3) + " | " + (ano - 2) + " | " + (ano - 1) + ")</div></html>";
    }
    handler.repaint_col_names();
  }

  void on_update(String colname, int nRow, String v)
  {
    // Recalcula Valor Amortizações Act reutiliz. no total (nlines-1)
    if (colname.matches("valor|tx_pro_rata"))
    {
      double valor = _lib.to_double(getColValue("valor", nRow));
      double tx_pro_rata = _lib.to_double(getColValue("tx_pro_rata", nRow));
      // E.g. an amortization of 9000 at a rate of 40 gives 3600; a result of zero or less is
      // stored as an empty cell.
      double valor_act = _lib.round(valor * tx_pro_rata / 100);

      setColValue("valor_act", nRow, valor_act > 0 ? valor_act + "" : "");

      // Recalcula a última linha
      double total = 0;
      for (int i = 0; i < dados.size() - 1; i++)
      {
        total += _lib.to_double(getColValue("valor_act", i));
      }
      // The Total row is left empty when the sum of the other rows is zero.
      setColValue("valor_act", dados.size() - 1, total > 0 ? total + "" : "");

      handler.j.revalidate();
      handler.j.repaint();
    }
  }

  //--------------------------------------------------------------
  //      Validações
  //--------------------------------------------------------------
  CHValid_Grp validar(CHValid_Grp err_list, String nt, String tipologia)
  {
    String tipologia_d = CTabelas.TipoProj.getDesign(tipologia);

    if (err_list == null)
    {
      err_list = new CHValid_Grp(this, nt + tipologia_d);
    }

    if (!started)
    {
      return err_list;
    }

    if (!tipologia.equals("24"))
    {
      return err_list;
    }

    if (isEmpty())
    {
      err_list.add_msg
      (// Lista vazia
        new CHValid_Msg("acttarefas", "Lista vazia")
      );
    }

    // Obter ano candidatura
    int ano_cand = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
    // Without a 10-character start date the start year stays the application year, so value and
    // rate remain optional.
    int ano_inicial = ano_cand;

    // Obter ano inicial pelo dt_inicio_act
    String v = CBData.Promotor.getByName("dt_inicio_act").v;
    
    if (v.length() == 10)
    ano_inicial = Integer.parseInt(v.substring(0, 4));
    
    // Se a actividade começou antes do ano da candidatura, valor e taxa são obrigatórios
    String mask = "-----";
    // One character per column: R makes value and rate required.
    if (ano_inicial < ano_cand)
    mask = "--RR-";
    
    for (int j = 0; j < dados.size() - 1; j++) // não valida o total, total ultima linha (j=6)
    {
      // Fully blank rows are not reported.
      if (isRowEmpty(j))
      {
        continue;
      }
      
      TabError[] e = isIncompletAll(j, mask);

      for (int ii = 0; e != null && ii < e.length; ii++)
      {
        err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg(getColValue("rubrica_d", j) + ": %T - %o")));
      }
    }
    return err_list;
  }
}
