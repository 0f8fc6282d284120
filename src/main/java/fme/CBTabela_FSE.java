/*
 * Builds and checks a training-project budget table with eleven rows: three section rows, seven
 * sub-rows and a grand total, each with a calculated value, a column per year and a row total.
 * Construction defines the columns, fills the row ids and labels, makes the section and total rows
 * read-only and formula-summed, and subscribes to changes of the candidature year. A year change
 * relabels the year columns, and each edit to a year column recomputes that row's total, reruns
 * the formulas and asks the project budget to recalculate. validar reads those totals and headers
 * to flag amounts outside the project's years and calculated values that differ from entered
 * totals.
 */
package fme;

class CBTabela_FSE extends CBTabela {

	 /**
	  * Resolved during field initialisation, before the constructor body runs, so the constructor
	  * can test it and skip all setup when no "FSE" page is registered.
	  */
	 Frame_FSE PAG = ((Frame_FSE) fmeApp.Paginas.getPage("FSE"));

	@Override
	public String getPagina() {
		return "FSE";
	}

	CBTabela_FSE() {
		if (PAG == null)
			return;
		// Without this call no columns, rows, handler or year binding exist for the table.
		this.initialize();
	}

	void initialize() {
		this.tag = "FSE";

		// ---cria colunas
		this.started = true;
		// Other methods address columns by index: 3 to 8 are the year columns relabelled in
		// on_external_update and scanned in validar, so reordering this array breaks them.
		cols = new CHTabColModel[10];

		cols[0] = new CHTabColModel("id", "Categoria (id)", true, false, false, null);
		cols[1] = new CHTabColModel("design", "Categoria", true, false, true, null);
		cols[2] = new CHTabColModel("val_calc", "Valor<br>(Calculado)", true, false, true, CFLib.VLD_VALOR);
		cols[3] = new CHTabColModel("val_p1", "Ano -1", true, true, false, CFLib.VLD_VALOR);
		cols[4] = new CHTabColModel("val_0", "Ano 0", true, true, true, CFLib.VLD_VALOR);
		cols[5] = new CHTabColModel("val_1", "Ano 1", true, true, true, CFLib.VLD_VALOR);
		cols[6] = new CHTabColModel("val_2", "Ano 2", true, true, true, CFLib.VLD_VALOR);
		cols[7] = new CHTabColModel("val_3", "Ano 3", true, true, true, CFLib.VLD_VALOR);
		cols[8] = new CHTabColModel("val_4", "Ano 4", true, true, true, CFLib.VLD_VALOR);
		cols[9] = new CHTabColModel("total", "Total", false, false, true, CFLib.VLD_VALOR);

		// The row count must match the eleven ids and labels set below and the row indices 0 to 10
		// used for row_editable and row_autocalc; the last row is the total row that validar reads
		// as dados.size() - 1.
		init_dados(11);

		// cria handler de tabela
		init_handler(new CHTabQuadro(), PAG.getJTable_FSE());

		// ligar teclado a tabela
		PAG.getJTable_FSE().addKeyListener(new TableKeyListener(this));

		// dimensão fixa horizontal da tabela
		handler.width = PAG.getJScrollPane_FSE().getWidth() - 1;

		// excluir a coluna do ano -1 do cálculo por linha
		cols[3].disable_row_calc = true;

		// sobreposições
		((CHTabQuadro)handler).start_rows();

		((CHTabQuadro)handler).row_editable[0] = false;
		((CHTabQuadro)handler).row_editable[3] = false;
		((CHTabQuadro)handler).row_editable[7] = false;
		((CHTabQuadro)handler).row_editable[10] = false;
		
		
		// coluna designadora
		keyCol = 0;

		// ---dados
		((String[]) dados.elementAt(0))[0] = "01";
		((String[]) dados.elementAt(1))[0] = "0102";
		((String[]) dados.elementAt(2))[0] = "0103";
		((String[]) dados.elementAt(3))[0] = "02";
		((String[]) dados.elementAt(4))[0] = "0201";
		((String[]) dados.elementAt(5))[0] = "0202";
		((String[]) dados.elementAt(6))[0] = "0203";
		((String[]) dados.elementAt(7))[0] = "03";
		((String[]) dados.elementAt(8))[0] = "0305";
		((String[]) dados.elementAt(9))[0] = "0306";
		((String[]) dados.elementAt(10))[0] = "90";

		((String[]) dados.elementAt(0))[1] = "1) Formandos";
		((String[]) dados.elementAt(1))[1] = "    1.1) Custos com Pessoal";
		((String[]) dados.elementAt(2))[1] = "    1.2) Custos de deslocação";
		((String[]) dados.elementAt(3))[1] = "2) Formadores";
		((String[]) dados.elementAt(4))[1] = "    2.1) Internos (custos com pessoal)";
		((String[]) dados.elementAt(5))[1] = "    2.2) Externos";
		((String[]) dados.elementAt(6))[1] = "    2.3) Custos de deslocação";
		((String[]) dados.elementAt(7))[1] = "3) Outros";
		((String[]) dados.elementAt(8))[1] = "    3.1) Outros custos funcionamento";
		((String[]) dados.elementAt(9))[1] = "    3.2) Encargos indiretos gerais";
		((String[]) dados.elementAt(10))[1] = "Total";

		// ---auto
		handler.set_col_text(1, 0.28, null);
		// Numeric columns get the "R" option; columns 0 and 3 get no width call here.
		handler.set_col_text(2, 0.12, "R");
		handler.set_col_text(4, 0.12, "R");
		handler.set_col_text(5, 0.12, "R");
		handler.set_col_text(6, 0.12, "R");
		handler.set_col_text(7, 0.12, "R");
		handler.set_col_text(8, 0.12, "R");
		handler.set_col_text(9, 0.12, "R");

		((CHTabQuadro)handler).row_autocalc[0] = "$soma(+1,+2)";
		((CHTabQuadro)handler).row_autocalc[3] = "$soma(+4,+5,+6)";
		((CHTabQuadro)handler).row_autocalc[7] = "$soma(+8,+9)";
		((CHTabQuadro)handler).row_autocalc[10] = "$soma(+0,+3,+7)";

		// Year changes are delivered to on_external_update, which only acts once started is true.
		CBData.Params.bind_ano_cand_update(this);
	}

	@Override
	public void on_external_update(String tag) {

		if (!started)
			return;

		if (tag.equals("ano_cand")) {
			// With a candidature year N, the headers become N-1, N, N+1, N+2, N+3 and N+4 for
			// columns 3 to 8.
			int ano = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
			cols[3].col_name = Integer.toString(ano - 1);
			cols[4].col_name = Integer.toString(ano);
			cols[5].col_name = Integer.toString(ano + 1);
			cols[6].col_name = Integer.toString(ano + 2);
			cols[7].col_name = Integer.toString(ano + 3);
			cols[8].col_name = Integer.toString(ano + 4);
			handler.repaint_col_names();
		}

	}

	// reimplementar on_update() para recalcular o total da linha
	@Override
	void on_update(String colname, int nRow, String v) {

		// recalcular colunas
		if (colname.startsWith("val_") && !colname.equals("val_calc")) {
			// Only year columns reach this branch; val_calc also starts with "val_" and is
			// excluded explicitly, and "total" never matches.
			double total = 0, v_1, v0, v1, v2, v3, v4;

			v_1 = _lib.to_double(getColValue("val_p1", nRow));
			v0 = _lib.to_double(getColValue("val_0", nRow));
			v1 = _lib.to_double(getColValue("val_1", nRow));
			v2 = _lib.to_double(getColValue("val_2", nRow));
			v3 = _lib.to_double(getColValue("val_3", nRow));
			v4 = _lib.to_double(getColValue("val_4", nRow));
			// The total sums the year columns, leaving out Ano -1 while its column has
			// disable_row_calc set. For example, 100 + 250.5 + 0 + 0 + 0 gives 350.5.
			total = _lib.round((cols[3].disable_row_calc ? 0 : v_1) + v0 + v1 + v2 + v3 + v4);
			setColValue("total", nRow, "" + total);

		}

		// Runs after the row total is written, so the sum formulas of rows 0, 3, 7 and 10 see the
		// new value.
		autocalc();
		handler.j.repaint();

		// notificar orçamento
		CBData.QInv.calc_dados_projecto();

	}

	CHValid_Grp validar(CHValid_Grp err_list) {
		if (err_list == null) {
			// A group is created only when the caller passes none, so several checks can add to
			// one shared list; it is returned even when the table was never started.
			err_list = new CHValid_Grp(this, "Orçamento do Projeto de Formação");
		}
		if (!started)
			return err_list;
		
		double total, val_calc;
		int ano_s, ano_ini, ano_fim;
		
		// Both bounds default to the candidature year and are replaced below by the year of the
		// start or end date when that date string is exactly ten characters long.
		ano_ini = _lib.to_int(CBData.Params.getByName("ano_cand").v);
		ano_fim = _lib.to_int(CBData.Params.getByName("ano_cand").v);
		
		String vi, vf;
		vi = CBData.DadosProjecto.getByName("dt_inicio").v;
		vf = CBData.DadosProjecto.getByName("dt_fim").v;
		if (vi.length() == 10) ano_ini = Integer.parseInt(vi.substring(0,4));
		// The first four characters are parsed as the year; non-digits there make Integer.parseInt
		// throw NumberFormatException.
		if (vf.length() == 10) ano_fim = Integer.parseInt(vf.substring(0,4));
		
		// -----verificar soma por ano
		for (int j = 3; j <= 8; j++) {
			total = _lib.round(_lib.to_double((((String[]) dados.elementAt(dados.size() - 1))[j])));
			// The year comes from the column header, so this relies on on_external_update having
			// replaced the default labels; for a start year Y, a positive total under header Y-1
			// adds the "anterior" message.
			ano_s = _lib.to_int(cols[j].col_name);
			
			if((total > 0) && (ano_s < ano_ini))
				err_list.add_msg(new CHValid_Msg("finan", ano_s+" - anterior à Data de Início do Projeto"));
			if((total > 0) && (ano_s > ano_fim))
				err_list.add_msg(new CHValid_Msg("finan", ano_s+" - posterior à Data de Fim do Projeto"));
		}

		// -----validar linhas verificando a coerencia da recolha total|rubricas
		for (int i = 0; i < dados.size(); i++) {

			// ignorar linha de totais, cabecalhos
			val_calc = _lib.round(_lib.to_double(getColValue("val_calc", i)));
			total = _lib.round(_lib.to_double(getColValue("total", i)));
			// Only Custos com Pessoal, Internos and Externos are compared, and only while that row
			// is editable; both values are rounded first so small floating differences do not
			// raise a message.
			if (i == 1 || i == 4 || i == 5) {
				if (val_calc != total && ((CHTabQuadro)handler).row_editable[i]) {
					err_list.add_msg(new CHValid_Msg("finan", getColValue("design", i) + " - o Valor (Calculado) difere do total inserido"));
				}
			}
		}

		return err_list;
	}

}
