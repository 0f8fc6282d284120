/*
 * Keeps the investment table of the application form: each row is an expense with activity, dates,
 * amounts, expense class, operation type, SNC item and establishment, shown in the JTable of the
 * page named "QInv". Edits enter through on_update, which keeps each id column and its description
 * column in step and cascades establishment to municipality to NUTS II. Unless XML is being read,
 * on_update then refreshes project totals. calc_dados_projecto writes overall and per-year sums,
 * with FSE amounts, into CBData.DadosProjecto and the Finan table; once a candidacy year is set,
 * it calls calc_regioes, which sets regional percentages and management-authority codes. validar
 * checks rows, dates, establishment territory and region rules from configuration, reading the
 * regional percentages that the last calc_regioes run left in CBData.
 */
package fme;

/**
 * Handler calls in the constructor address columns by position, while the rest of the class uses
 * column names, so reordering cols means updating both.
 */
class CBTabela_QInv extends CBTabela {

	public String getPagina() {
		// Same key the constructor passes to fmeApp.Paginas.getPage to find its frame.
		return "QInv";
	}

	public SteppedComboBox cboAtividades = null;
	public SteppedComboBox cboEstabs = null;
	/**
	 * While this stays null, _filter_populate_estabs filters establishments by the company code
	 * "0". The empresa branch of on_update also never clears estab in that case.
	 */
	public SteppedComboBox cboEmpresas = null;
	public SteppedComboBox cboPME = null;
	Frame_QInv P12;

	/**
	 * Holds the "baixa_dens" setting, or an empty string when it is absent. "1" requires
	 * establishments inside the low-density territories, "0" requires them outside, and any other
	 * value turns that check off. The value "1" also makes calc_regioes list every region's
	 * authority code.
	 */
	String baixa_densidade=(CParseConfig.hconfig.get("baixa_dens")!=null)?(String)(CParseConfig.hconfig.get("baixa_dens")):("");

	/**
	 * If the "QInv" page isn't registered, the constructor returns right after setting tag,
	 * leaving the table without columns or handler.
	 */
	CBTabela_QInv() {

			this.tag = "Inv";
			P12 = (Frame_QInv) fmeApp.Paginas.getPage("QInv");
			if (P12 == null) return;
			started = true;
			// The index comments match the positions used by the handler.set_col_* calls and by
			// the validar mask; each *_d column directly follows the id column it describes.
			CHTabColModel[] cols = {
			/* 00 */ new CHTabColModel("n_ordem", "Nº", true, false, true, CFLib.VLD_INT),
			/* 01 */ new CHTabColModel("atividade", "Atividade<br>de Inovação", true, true, true, null),
			/* 02 */ new CHTabColModel("atividade_d", "Atividade<br>de Inovação<br>(Designação)", true, false, true, null),
			/* 03 */ new CHTabColModel("design", "Designação", true, true, true, null),
			/* 04 */ new CHTabColModel("excepcao", "Exceção", true, true, true, null),
			/* 05 */ new CHTabColModel("calendario", "Aquisição<br>(aaaa-mm)", true, true, true, CFLib.VLD_ANO_MES),
			/* 06 */ new CHTabColModel("investimento", "Investimento", true, true, true, CFLib.VLD_VALOR),
			/* 07 */ new CHTabColModel("elegivel", "Elegível", true, true, true, CFLib.VLD_VALOR_0),
			/* 08 */ new CHTabColModel("classe", "Classificação das Despesas (id)", true, true, false, null),
			/* 09 */ new CHTabColModel("classe_d", "Classificação das Despesas", false, true, true, null),
			/* 10 */new CHTabColModel("tipologia", "Tipologia da Operação (id)", true, true, false, null),
			/* 11 */new CHTabColModel("tipologia_d", "Tipologia da Operação", false, false, true, null),
			/* 12 */new CHTabColModel("snc", "SNC (id)", true, true, false, null),
			/* 13 */new CHTabColModel("snc_d", "SNC", false, true, true, null),
			/* 14 */new CHTabColModel("estab", "Estab.", true, true, true, null),
			/* 15 */new CHTabColModel("concelho", "Concelho (id)", true, true, false, null),
			/* 16 */new CHTabColModel("concelho_d", "Concelho", false, false, true, null),
			/* 17 */new CHTabColModel("nuts_ii", "NUTS II (id)",  false, true, false, null),
			/* 18 */new CHTabColModel("nuts_ii_d", "NUTS II",  false, false, true, null)};
			// Column 4 is shown as a checkbox, matching the handler.set_col_check(4, ...) call
			// further down.
			cols[4].is_check = true;
			this.cols = cols;
			init_dados(14);

			init_handler(P12.getJTable_QInv());

			P12.getJTable_QInv().addKeyListener(new TableKeyListener(this));

			handler.width = P12.getJScrollPane_QInv().getWidth();
			ui = new GroupableTableHeaderUI();
			ui.setH(1, P12.getJTable_QInv());
			// Header positions count only the 14 columns given a renderer below (0-7, 9, 11, 13,
			// 14, 16 and 18 of cols). Position 1 spans two of them, the activity code and its
			// designation, so the next label starts at 3.
			ui.add_col(0, 0, 1, 1, "Nº");
			ui.add_col(1, 0, 2, 1, "Atividade de Inovação");
			ui.add_col(3, 0, 1, 1, "Designação");
			ui.add_col(4, 0, 1, 1, "Exceção");
			ui.add_col(5, 0, 1, 1, "<html><center>Aquisição<br>(aaaa-mm)</center></html>");
			ui.add_col(6, 0, 1, 1, "Investimento");
			ui.add_col(7, 0, 1, 1, "Elegível");
			ui.add_col(8, 0, 1, 1, "Classificação das Despesas");
			ui.add_col(9, 0, 1, 1, "Tipologia da Operação");
			ui.add_col(10, 0, 1, 1, "SNC");
			ui.add_col(11, 0, 1, 1, "Estab.");
			ui.add_col(12, 0, 1, 1, "Concelho");
			ui.add_col(13, 0, 1, 1, "NUTS II");
			P12.getJTable_QInv().getTableHeader().setUI(ui);

			handler.set_col_text(0, 0.06, "C"); // nº
			// Combos for expense class, operation type and SNC sit on the description columns 9,
			// 11 and 13, and on_update fills the matching hidden id. Only the activity and
			// establishment combos are kept in fields.
			cboAtividades = handler.set_col_comboD(1, 0.06, "C",  CTabelas.Atividades, 0, 200);
			handler.set_col_text(2, 0.20, null); // Atividade
			handler.set_col_text(3, 0.25, null); // Designação
			handler.set_col_check(4, 0.08);
			handler.set_col_text(5, 0.10, null); // Aquisição
			handler.set_col_text(6, 0.15, "R"); // Investimento
			handler.set_col_text(7, 0.15, "R"); // Eleg.
			handler.set_col_comboS(9, 0.25, null, CTabelas.TipoDesp, 1, 380); // Classificação
			handler.set_col_comboS(11, 0.25, null, CTabelas.TipoProj, 1, 350);
			handler.set_col_comboS(13, 0.25, null, CTabelas.RubricasSNC, 1, 320);
			cboEstabs = handler.set_col_comboFD(14, 0.075, "C", CTabelas.EstabsF1, 1, 200); // Estab.
			handler.set_col_text(16, 0.20, null); // concelho
			handler.set_col_text(18, 0.15, null); // nuts_ii

			CBData.Atividades.addClient(this, "atividade", cboAtividades, " no Quadro de Investimentos");
			started = true;
	}

	/**
	 * Runs after the cell in row nRow of column colname gets value v. Each matching branch runs,
	 * and several call on_update again for the column they changed, so a change travels down the
	 * chain: estab sets concelho, concelho sets concelho_d and nuts_ii, and nuts_ii sets
	 * nuts_ii_d. An empty v clears the dependent cells instead of looking them up.
	 */
	void on_update(String colname, int nRow, String v) {
		numerar(0);

		// Description-to-id and id-to-description use the same table with the lookup column
		// arguments swapped. For example, classe_d uses TipoDesp.lookup(1, v, 0) and classe uses
		// lookup(0, v, 1).
		if (colname.equals("classe_d")) {
			String classe = "";
			if (v.length() > 0) classe = CTabelas.TipoDesp.lookup(1, v, 0);
			setColValue("classe", nRow, classe);
		}
		if (colname.equals("classe")) {
			String classe_d = "";
			if (v.length() > 0) classe_d = CTabelas.TipoDesp.lookup(0, v, 1);
			setColValue("classe_d", nRow, classe_d);
		}
		if (colname.equals("snc_d")) {
			String snc = "";
			if (v.length() > 0) snc = CTabelas.RubricasSNC.lookup(1, v, 0);
			setColValue("snc", nRow, snc);
		}
		if (colname.equals("snc")) {
			String snc_d = "";
			if (v.length() > 0) snc_d = CTabelas.RubricasSNC.lookup(0, v, 1);
			setColValue("snc_d", nRow, snc_d);
		}

		if (colname.equals("tipologia_d")) {
			String tipologia = "";
			if (v.length() > 0) tipologia = CTabelas.TipoProj.lookup(1, v, 0);
			setColValue("tipologia", nRow, tipologia);
		}
		if (colname.equals("tipologia")) {
			String tipologia_d = "";
			if (v.length() > 0) tipologia_d = CTabelas.TipoProj.lookup(0, v, 1);
			setColValue("tipologia_d", nRow, tipologia_d);
		}

		// The establishment is resolved to its municipality in EstabsF1 with the column-3 filter
		// set to "0", the same filter _filter_populate_estabs uses without a company combo. The
		// municipality is then pushed through the concelho branch.
		if (colname.equals("estab")) {
			String concelho = "";
			String concelho_d = "";
			if (v.length() > 0) {
				CTabelas.EstabsF1.set_filter(3, "0");
				concelho = CTabelas.EstabsF1.lookup(0, v, 2);
			}
			setColValue("concelho", nRow, concelho);
			on_update("concelho", nRow, concelho);
		}

		if (colname.equals("concelho")) {
			// Rows read from XML keep a municipality only if they name an establishment. Otherwise
			// concelho, concelho_d and both NUTS II columns are cleared, and the method returns
			// before the totals refresh and repaint at its end.
			if (CBData.reading_xml && v.length() > 0) {
				String estab = getColValue("estab", nRow);
				if (estab.length() == 0) {
			    setColValue("concelho", nRow, "");
			    setColValue("concelho_d", nRow, "");
			    on_update("nuts_ii", nRow, "");
			    setColValue("nuts_ii", nRow, "");
			    return;
				}
			}
			String concelho_d = "";
			if (v.length() > 0) concelho_d = CTabelas.Concelhos.lookup(0, v, 1);
			setColValue("concelho_d", nRow, concelho_d);
			if (v.length() > 0) {
				// NUTS II is the first two characters of column 2 of the Concelhos row, read at
				// the code's index plus one. A "99" prefix leaves nuts_ii and nuts_ii_d empty
				// without running the nuts_ii branch.
				int idx = CTabelas.Concelhos.getIndexFromCode(v)+1;
				String nuts = CTabelas.Concelhos.getColFromIndex(idx, 2).substring(0, 2);
				if (nuts.length() > 0 && !nuts.equals("99")) {
					setColValue("nuts_ii", nRow, nuts);
					on_update("nuts_ii", nRow, nuts);
				}
				else {
					setColValue("nuts_ii", nRow, "");
					setColValue("nuts_ii_d", nRow, "");
				}
			}
			else {
				setColValue("nuts_ii", nRow, "");
				on_update("nuts_ii", nRow, "");
			}
		}

		// If estab is empty, the method returns at once, which skips the totals refresh and
		// repaint. Otherwise the establishment is cleared only when a company combo exists.
		if (colname.equals("empresa")) {
			// se mudar a empresa e tiver estabelecimento preenchido, limpa-o
			String estab = getColValue("estab", nRow);
			if (estab.length() == 0) return;
			if (cboEmpresas != null) {
				setColValue("estab", nRow, "");
				on_update("estab", nRow, "");
			}
		}

		if (colname.equals("nuts_ii")) {
			String nuts_ii_d = "";
			if (v.length() > 0) nuts_ii_d = CTabelas.NUTS_II.lookup(0, v, 1);
			setColValue("nuts_ii_d", nRow, nuts_ii_d);
		}

		// Access conditions recompute eligible expenses only once their own table has started, and
		// only for a change in classe_d or elegivel, not in the classe id.
		if (CBData.CondAcesso.started) {
			if (colname.equals("classe_d") || colname.equals("elegivel"))
				CBData.CondAcesso.calc_desp_eleg();
		}
		if (colname.equals("atividade")) {
	    String atividade_d = "";
	    if (v.length() > 0) atividade_d = CTabelas.Atividades.lookup(0, v, 1);
	    setColValue("atividade_d", nRow, atividade_d);
	    // preenche a tipologia de operação com a sugerida
	    if (CBData.reading_xml) {} // pula se estiver a ler xml
	    else {
				// Outside XML loading, choosing an activity overwrites tipologia with column 2 of
				// its Atividades row (empty for an empty activity). It then runs the tipologia
				// branch so that tipologia_d follows.
				String tipologia = "";
				if (v.length() > 0) tipologia = CTabelas.Atividades.lookup(0, v, 2);
				setColValue("tipologia", nRow, tipologia);
				on_update("tipologia", nRow, tipologia);
	    }
		}
		// While XML is read, this path leaves DadosProjecto and Finan untouched.
		if (!CBData.reading_xml) calc_dados_projecto();
		handler.j.repaint();
	}

	/**
	 * Returns true at the first row with a non-empty estab; returns false for an empty table.
	 */
	boolean existem_estabs() {
		for (int i=0; i<dados.size(); i++) {
			if (getColValue("estab", i).length()>0) return true;
		}
		return false;
	}

	/**
	 * Clears estab on every row and runs the estab branch for each one. That also empties concelho
	 * and NUTS II and refreshes totals once per row.
	 */
	void limpar_estabs() {
		for (int i=0; i<dados.size(); i++) {
			setColValue("estab", i, "");
			on_update("estab", i, "");
		}
	}

	/**
	 * Refills the establishment combo for one row. The company code is the row's empresa text up
	 * to the character before the first "-", so "123 - Name" gives "123"; with no company combo
	 * the code is "0". An empty code leaves a single blank item; otherwise EstabsF1 is filtered on
	 * column 3 by that code and loaded into the combo.
	 */
	void _filter_populate_estabs(SteppedComboBox cboEstabs, int row) {
		String empresa = "";
		if (cboEmpresas != null) {
			empresa = getColValue("empresa", row);
			if (empresa.length()>0) empresa = empresa.substring(0, empresa.indexOf("-")-1);
		}
		else empresa = "0";
		String estabs = getColValue("estab", row);
		if (empresa.length()==0) {
			cboEstabs.removeAllItems();
			cboEstabs.addItem("");
		}
		else{
			CTabelas.EstabsF1.set_filter(3, empresa);
			CTabelas.EstabsF1._populateComboBox(cboEstabs, 0);
		}
		// The current establishment is reselected at its EstabsF1 index plus one. If the code
		// isn't found, the combo keeps whatever selection the refill left.
		if (estabs.length()>0) {
			int n = CTabelas.EstabsF1.getIndexFromCode(estabs);
			if (n<0) {
				return;
			}
			else {
				cboEstabs.setSelectedIndex(n+1);
			}
		}
	}

	/**
	 * Returns extra XML elements for a tag of the given row so that exports carry descriptions
	 * beside ids. classe, snc and tipologia bring their *_d column, and concelho brings concelho_d
	 * plus both NUTS II columns. For empresa, v is cut to its code as in _filter_populate_estabs
	 * and written as "emp". Other tags yield an empty string.
	 */
	String on_xml(String tag, int row, String v) {
		String s = "";
		if (tag.equals("classe")) s += _lib.xml_encode("classe_d", getColValue("classe_d", row));
		if (tag.equals("snc")) s += _lib.xml_encode("snc_d", getColValue("snc_d", row));
		if (tag.equals("tipologia")) s += _lib.xml_encode("tipologia_d", getColValue("tipologia_d", row));
		if (tag.equals("mercado")) s += _lib.xml_encode("mercado_d", getColValue("mercado_d", row));
		if (tag.equals("custos")) s += _lib.xml_encode("custos_d", getColValue("custos_d", row));
		if (tag.equals("concelho")) {
	    s += _lib.xml_encode("concelho_d", getColValue("concelho_d", row));
	    s += _lib.xml_encode("nuts_ii", getColValue("nuts_ii", row));
	    s += _lib.xml_encode("nuts_ii_d", getColValue("nuts_ii_d", row));
		}

		if (tag.equals("empresa")) {
			String emp = "";
			if (v.length()>0) emp = v.substring(0, v.indexOf("-")-1);
			s += _lib.xml_encode("emp", emp);
		}
		return s;
	}

	/**
	 * Does nothing until the Finan table has started. Totals are the rounded column sums plus the
	 * FSE "total" in row 10 of CBData.FSE. For example, investment 10000 with FSE 2500 stores
	 * inv_geral 10000, inv_fse 2500 and investimento 12500.
	 */
	void calc_dados_projecto() {
		if (!CBData.Finan.started) return;
		double inv = _lib.round(getSum("investimento"));
		double c_fse = _lib.to_double(CBData.FSE.getColValue("total", 10));
		CBData.investimento = _lib.to_string(inv + c_fse);
		CBData.DadosProjecto.getByName("inv_geral").setStringValue(_lib.to_string(inv));
		CBData.DadosProjecto.getByName("inv_fse").setStringValue(_lib.to_string(c_fse));
		CBData.DadosProjecto.getByName("investimento").setStringValue(_lib.to_string(inv + c_fse));
		double eleg = _lib.round(getSum("elegivel"));
		CBData.elegivel = _lib.to_string(eleg + c_fse);
		CBData.DadosProjecto.getByName("elegivel").setStringValue(Double.toString(eleg + c_fse));
		if (CBData.CaracConjuntos.started) {
			// elegível apresentado nos projetos conjuntos (sem FSE)
			CBData.CaracConjuntos.getByName("elegivel_apres").setStringValue(Double.toString(eleg));
		}
		// With a candidacy year set, column 2 of the two Finan rows gets the year before it, and
		// columns 3 to 9 get that year through six years after. FSE amounts val_p1 and val_0 to
		// val_4 are added to the first six of these columns; the last two hold table sums alone.
		// Per-year sums come from getSum with the year passed as text.
		String ano_cand = CBData.Params.getByName("ano_cand").getStringValue();
		if (ano_cand.length() > 0) {
			// Finan row numbers come from h(20) and h(21), and cells are written straight into its
			// dados arrays. Finan.on_update is then called for both rows with column val_p1 so
			// that table reacts to the new values.
			int row_inv = CBData.Finan.h(20);
			int row_eleg = CBData.Finan.h(21);
			int ano = Integer.parseInt(ano_cand);
			double fse_1 = _lib.to_double(CBData.FSE.getColValue("val_p1", 10));
			String inv_1 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano - 1)) + fse_1));
			((String[])CBData.Finan.dados.elementAt(row_inv))[2] = inv_1;
			String eleg_1 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano - 1)) + fse_1));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[2] = eleg_1;
			double fse0 = _lib.to_double(CBData.FSE.getColValue("val_0", 10));
			String inv0 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano)) + fse0));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[3] = inv0;
			String eleg0 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano)) + fse0));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[3] = eleg0;
			double fse1 = _lib.to_double(CBData.FSE.getColValue("val_1", 10));
			String inv1 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 1)) + fse1));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[4] = inv1;
			String eleg1 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 1)) + fse1));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[4] = eleg1;
			double fse2 = _lib.to_double(CBData.FSE.getColValue("val_2", 10));
			String inv2 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 2)) + fse2));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[5] = inv2;
			String eleg2 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 2)) + fse2));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[5] = eleg2;
			double fse3 = _lib.to_double(CBData.FSE.getColValue("val_3", 10));
			String inv3 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 3)) + fse3));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[6] = inv3;
			String eleg3 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 3)) + fse3));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[6] = eleg3;
			double fse4 = _lib.to_double(CBData.FSE.getColValue("val_4", 10));
			String inv4 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 4)) + fse4));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[7] = inv4;
			String eleg4 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 4)) + fse4));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[7] = eleg4;
			String inv5 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 5))));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[8] = inv5;
			String eleg5 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 5))));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[8] = eleg5;
			String inv6 = _lib.to_string(_lib.round(getSum("investimento", Integer.toString(ano + 6))));
			((String[]) CBData.Finan.dados.elementAt(row_inv))[9] = inv6;
			String eleg6 = _lib.to_string(_lib.round(getSum("elegivel", Integer.toString(ano + 6))));
			((String[]) CBData.Finan.dados.elementAt(row_eleg))[9] = eleg6;
			CBData.Finan.on_update("val_p1", row_inv, "");
			CBData.Finan.on_update("val_p1", row_eleg, "");
			calc_regioes();
		}
	}

	/**
	 * A row's investment counts toward internac when tipologia is "11", and toward a region when
	 * nuts_ii matches that region's code, so one row can count in both. Each CBData.ListaAccoes
	 * row adds the rounded sum of r1, r2_i and r2_e to its region.
	 */
	void calc_regioes() {
		// Distribuir o investimento entre categorias de região:
		// Internacional, Norte, Centro, Lisboa, Alentejo, Algarve
		double inv = _lib.round(getSum("investimento"));
		// The FSE total is read from the last row of CBData.FSE here.
		double inv_fse = _lib.to_double(CBData.FSE.getColValue("total", CBData.FSE.dados.size() - 1));
		double internac = 0.0;
		double nute_norte = 0.0;
		double nute_centro = 0.0;
		double nute_lisboa = 0.0;
		double nute_alentejo = 0.0;
		double nute_algarve = 0.0;

		// soma os investimentos das despesas por região
		for (int i=0; i<dados.size(); i++) {
			if (getColValue("tipologia", i).equals("11"))
				// 11 = Internacional
				internac += _lib.to_double(getColValue("investimento", i));
			if (getColValue("nuts_ii", i).equals("11"))
				// 11 = Norte
				nute_norte += _lib.to_double(getColValue("investimento", i));
			if (getColValue("nuts_ii", i).equals("16"))
				// 16 = Centro
				nute_centro += _lib.to_double(getColValue("investimento", i));
			if (getColValue("nuts_ii", i).equals("17"))
				// 17 = Lisboa
				nute_lisboa += _lib.to_double(getColValue("investimento", i));
			if (getColValue("nuts_ii", i).equals("18"))
				// 18 = Alentejo
				nute_alentejo += _lib.to_double(getColValue("investimento", i));
			if (getColValue("nuts_ii", i).equals("15"))
				// 15 = Algarve
				nute_algarve += _lib.to_double(getColValue("investimento", i));
		} // end for dados

		// distribuir FSE entre regiões
		double nute_norte_fse = 0.;
		double nute_centro_fse = 0.;
		double nute_lisboa_fse = 0.;
		double nute_alentejo_fse = 0.;
		double nute_algarve_fse = 0.;
		double total_accao = _lib.round(CBData.ListaAccoes.getSum("r1")+CBData.ListaAccoes.getSum("r2_i")+CBData.ListaAccoes.getSum("r2_e"));
		for (int i = 0; i < CBData.ListaAccoes.dados.size(); i++) {
			double inv_accao = _lib.to_double(CBData.ListaAccoes.getColValue("r1", i))+_lib.to_double(CBData.ListaAccoes.getColValue("r2_i", i))+
					_lib.to_double(CBData.ListaAccoes.getColValue("r2_e", i));
			// somar investimento da acçao por região
			if (CBData.ListaAccoes.getColValue("nuts_ii", i).equals("11"))
				nute_norte_fse += _lib.round(inv_accao);
			if (CBData.ListaAccoes.getColValue("nuts_ii", i).equals("16"))
				nute_centro_fse += _lib.round(inv_accao);
			if (CBData.ListaAccoes.getColValue("nuts_ii", i).equals("17"))
				nute_lisboa_fse += _lib.round(inv_accao);
			if (CBData.ListaAccoes.getColValue("nuts_ii", i).equals("18"))
				nute_alentejo_fse += _lib.round(inv_accao);
			if (CBData.ListaAccoes.getColValue("nuts_ii", i).equals("15"))
				nute_algarve_fse += _lib.round(inv_accao);
		} // end for listaacoes
		// distribuir inv_fse (que pode ter valor diferente do total_accao) proporcionalmente aos valores de total accao
		double proporcao = 1.;
		// When the FSE total is at least the actions' total, the regional FSE amounts are scaled
		// up to it. For example, total_accao 500 and inv_fse 600 give proporcao 1.2, so 300 in
		// Norte becomes 360. When the actions' total is larger, inv_fse is raised to it and the
		// amounts stay unchanged.
		if (total_accao<=inv_fse) {
			if (total_accao>0.) proporcao=inv_fse/total_accao;
		}
		else inv_fse = total_accao;
		nute_norte_fse *= proporcao;
		nute_centro_fse *= proporcao;
		nute_lisboa_fse *= proporcao;
		nute_alentejo_fse *= proporcao;
		nute_algarve_fse *= proporcao;
		nute_norte += nute_norte_fse;
		nute_centro += nute_centro_fse;
		nute_lisboa += nute_lisboa_fse;
		nute_alentejo += nute_alentejo_fse;
		nute_algarve += nute_algarve_fse;
		// The international share is taken over inv alone (0 while inv is 0), while the regional
		// shares below are taken over inv plus inv_fse. A regional share that rounds to 0 is
		// stored as "", not "0".
		double perc_internac = inv != 0 ? (internac / inv) * 100 : 0;
		CBData.perc_internac = _lib.to_string(perc_internac);
		// Example: with inv 8000, inv_fse 2000 and nute_norte 5000 after FSE is added, norte is
		// 50.
		double norte = _lib.round((nute_norte / (inv+inv_fse)) * 100);
		CBData.nuts_ii_norte = (norte != 0) ? _lib.to_string(norte) : "";
		double centro = _lib.round((nute_centro / (inv+inv_fse)) * 100);
		CBData.nuts_ii_centro = (centro != 0) ? _lib.to_string(centro) : "";
		double lisboa = _lib.round((nute_lisboa / (inv+inv_fse)) * 100);
		CBData.nuts_ii_lisboa = (lisboa != 0) ? _lib.to_string(lisboa) : "";
		double alentejo = _lib.round((nute_alentejo / (inv+inv_fse)) * 100);
		CBData.nuts_ii_alentejo = (alentejo != 0) ? _lib.to_string(alentejo) : "";
		double algarve = _lib.round((nute_algarve / (inv+inv_fse)) * 100);
		CBData.nuts_ii_algarve = (algarve != 0) ? _lib.to_string(algarve) : "";
		String PO = ""; // campo Autoridade de Gestão
		// 05 (norte), 06(centro), 07 (Lisboa), 08(Alentejo); 09(Algarve)
		if (baixa_densidade.equals("1")) {
			// Each region with investment adds its own code, always in the order Norte, Centro,
			// Lisboa, Alentejo, Algarve.
			if (nute_norte > 0) PO += "05;";
			if (nute_centro > 0) PO += "06;";
			if (nute_lisboa > 0) PO += "07;";
			if (nute_alentejo > 0) PO += "08;";
			if (nute_algarve > 0) PO += "09;";
		}
		else {
			// exceção Algarve ou Lisboa
			if (nute_lisboa>0 && nute_norte==0 && nute_centro==0 && nute_alentejo==0 && nute_algarve==0) {
				// Investment only in Lisboa gives "07", and investment only in Algarve gives "09".
				PO += "07;";
			}
			else if (nute_lisboa==0 && nute_norte==0 && nute_centro==0 && nute_alentejo==0 && nute_algarve>0) {
				PO += "09;";
			}
			else {
				// Investimento + FSE até 3M: uma única região entre norte/centro/alentejo tem PO próprio
				if (inv+inv_fse<=3000000) {
					// Example: a total of 2000000 split between Norte and Centro gives "01;", and
					// added Lisboa investment makes it "01;07;". Above 3000000, any Norte, Centro
					// or Alentejo investment gives "01".
					if (nute_norte>0 && nute_centro==0 && nute_alentejo==0) PO += "05;";
					else if (nute_norte==0 && nute_centro>0 && nute_alentejo==0) PO += "06;";
					else if (nute_norte==0 && nute_centro==0 && nute_alentejo>0) PO += "08;";
					else if (nute_norte>0 || nute_centro>0 || nute_alentejo>0) PO += "01;";
				}
				else if (nute_norte>0 || nute_centro>0 || nute_alentejo>0) PO += "01;";
				if (nute_lisboa>0) PO += "07;";
				if (nute_algarve>0) PO += "09;";
			}
		}
		// Drops the trailing ";", so "01;07;" is stored as "01;07"; an empty PO is stored empty.
		if (PO.length()>0) PO = PO.substring(0, PO.length()-1);
		CBData.Params.getByName("aut_gestao").setStringValue(PO);
		CBData.Params.getByName("norte").setStringValue(CBData.nuts_ii_norte);
		CBData.Params.getByName("centro").setStringValue(CBData.nuts_ii_centro);
		CBData.Params.getByName("lisboa").setStringValue(CBData.nuts_ii_lisboa);
		CBData.Params.getByName("alentejo").setStringValue(CBData.nuts_ii_alentejo);
		CBData.Params.getByName("algarve").setStringValue(CBData.nuts_ii_algarve);
	}

	/**
	 * Stops any cell edit first so that the value being typed is checked. Returns err_list,
	 * creating one named for this table when it is null.
	 */
	CHValid_Grp validar(CHValid_Grp err_list) {
		handler.stop_editing();
		if (err_list == null) err_list = new CHValid_Grp(this, "Quadro de Investimentos");
		if (isEmpty()) err_list.add_msg(new CHValid_Msg("q_invest", "Lista vazia"));
		boolean quadros_tecn = false;
		boolean custos_pessoal = false;

		String aviso = (String) CParseConfig.hconfig.get("aviso");
		String[] s_aviso = aviso.split("_");
		// Start and end years are the first four characters of dt_inicio and dt_fim, and are empty
		// when the date is empty.
		String data_i = CBData.DadosProjecto.getByName("dt_inicio").v;
		String data_f = CBData.DadosProjecto.getByName("dt_fim").v;
		String ano_i = (data_i.length() > 0) ? (data_i.substring(0, 4)) : "";
		String ano_f = (data_f.length() > 0) ? (data_f.substring(0, 4)) : "";

		// estabs_bd is an alternation of the establishment numbers allowed by the baixa_dens
		// setting; it is empty and unused when the check is off.
		boolean dentro_bd=(baixa_densidade.equals("1"))?true:false;
		boolean fora_bd=(baixa_densidade.equals("0"))?true:false;
		String estabs_bd=estabs_bd_ok(dentro_bd,fora_bd);

		for (int i = 0; i < dados.size(); i++) {
			// The mask has one character per column of cols: 'R' at n_ordem, atividade,
			// atividade_d, design, calendario, investimento, elegivel, classe_d, tipologia_d,
			// snc_d and estab, and '-' at excepcao, the id columns, concelho and the NUTS II
			// columns.
			StringBuffer mask = new StringBuffer("RRRR-RRR-R-R-RR----");
			TabError e[] = isIncompletAll(i, mask.toString());
			if (e != null) {
				for (int ii = 0; e != null && ii < e.length; ii++) {
			    err_list.add_msg(new CHValid_Msg("incomplet", e[ii].msg("Linha %L incompleta: %T - %o")));
				}
			}
			// The calendar year may be at most one year before the start year, so start year Y
			// accepts Y-1 but reports Y-2. The end check compares the first seven characters of
			// dt_fim with calend as strings, which orders correctly because both are fixed-width
			// year-month text. limite_eleg, when set, is compared the same way and gives a 'W'
			// message.
			String calend = getColValue("calendario", i);
			if (calend.length()>0) {
				String ano_calend = calend.substring(0, 4);
				if (ano_i.length()>0 && (Integer.parseInt(ano_calend) < (Integer.parseInt(ano_i) - 1)))
					err_list.add_msg(new CHValid_Msg("calendario", "Linha "+(i+1)+": Calendarização Ano-Mês - ano anterior a "+
						(Integer.parseInt(ano_i) - 1)+" (Ano de Início do Projeto - 1)"));
				if (data_f.length() > 0 && data_f.substring(0, 7).compareTo(calend) < 0) {
		    	err_list.add_msg(new CHValid_Msg("calendario", "Linha "+(i+1)+": Calendarização Ano-Mês - posterior à Data de Fim do Projeto ("+
					data_f+")"));
				}
				if (CParseConfig.hconfig.get("limite_eleg") != null && ((String) CParseConfig.hconfig.get("limite_eleg")).length() > 0 &&
					((String) CParseConfig.hconfig.get("limite_eleg")).substring(0, 7).compareTo(calend) < 0) {
					err_list.add_msg(new CHValid_Msg("calendario", 'W',
					"Linha " + (i + 1) + ": Calendarização Ano-Mês - posterior a " +
					CParseConfig.hconfig.get("limite_eleg")));
				}
			}
			// Both amounts are rounded before comparing, so differences that vanish in rounding
			// aren't reported.
			double inv = _lib.to_double(((String[]) CBData.QInv.dados.elementAt(i))[CBData.QInv.getColIndex("investimento")]);
			double eleg = _lib.to_double(((String[]) CBData.QInv.dados.elementAt(i))[CBData.QInv.getColIndex("elegivel")]);
			if (_lib.round(eleg) > _lib.round(inv))
				err_list.add_msg(new CHValid_Msg("elegivel", "Linha "+(i+1)+": o Elegível não pode ser superior ao Investimento"));
			if (eleg > 0 && getColValue("classe", i).equals("999"))
				err_list.add_msg(new CHValid_Msg("calendario", 'W', "Linha "+(i+1)+": despesa classificada como 'Despesas não elegíveis' com valor Elegível > 0"));
			// a tipologia de operação tem de estar selecionada nos Dados do Projeto
			String tip = getColValue("tipologia",i);
			boolean tip_selected = false;
			if (!tip.equals("")) {
				for (int ii=0; ii<CBData.Tipologia.dados.size(); ii++) {
					if (tip.equals(CBData.Tipologia.getColValue("tipologia", ii))) {
						if (CBData.Tipologia.getColValue("select", ii).equals("S"))
							tip_selected = true;
						break;
					}
				}
			}
			else tip_selected = true;
			if (!tip_selected) err_list.add_msg(new CHValid_Msg("tipologia", "Linha "+(i+1)+": Tipologia de Operação não selecionada na página de Dados do Projeto"));
			// Localização de Investimentos
			// Verificar se o estabelecimento pertence aos territórios de baixa densidade
			String estab = getColValue("estab",i);
			// With the check on, a filled estab must match estabs_bd as a whole. If no PromLocal
			// establishment qualifies, the pattern is empty and every filled estab is reported.
			if ((dentro_bd || fora_bd) && estab.length()>0) {
				if (!estab.matches(estabs_bd)) {
					if (dentro_bd)
						err_list.add_msg(new CHValid_Msg("estab", "Linha "+(i+1)+": Estabelecimento nº "+estab+estab_conc_freg(estab)+" fora dos territórios de baixa densidade"));
					if (fora_bd)
						err_list.add_msg(new CHValid_Msg("estab", "Linha "+(i+1)+": Estabelecimento nº "+estab+estab_conc_freg(estab)+" em território de baixa densidade"));
				}
			}
			// invest estrangeiro
			if (getColValue("concelho", i).equals("9999"))
				err_list.add_msg(new CHValid_Msg("concelho", "Linha "+(i+1)+": Não pode apresentar investimentos no Estrangeiro"));

			// These set the flags for the two cross-table checks after the loop: class 315 or 401
			// satisfies QuadrosTecn, and class 405 satisfies QuadrosTecn_Conj.
			if (getColValue("classe", i).equals("315") || getColValue("classe", i).equals("401"))
				quadros_tecn = true;
			if (getColValue("classe", i).equals("405"))
				custos_pessoal = true;
		} // end for Qinv

		// Each check applies only when the other table has started and has rows.
		if (!quadros_tecn && CBData.QuadrosTecn.started && !CBData.QuadrosTecn.isEmpty())
			err_list.add_msg(new CHValid_Msg("classe", "Obrigatório incluir despesas com contratação de pessoal"));

		if (!custos_pessoal && CBData.QuadrosTecn_Conj.started && !CBData.QuadrosTecn_Conj.isEmpty())
			err_list.add_msg(new CHValid_Msg("classe", "Obrigatório incluir custos com pessoal"));

		//validar campo sobre nuts investimento e quadro de investimentos
		String aviso_n_deve_lx_alg="Nos termos do Aviso de Abertura, os projetos com investimentos localizados nas regiões de Lisboa e Algarve, o promotor deverá apresentar uma candidatura autónoma para os investimentos localizados nessas regiões.";
		String aviso_n_deve_alg="Nos projetos com investimentos localizados na região do Algarve o promotor deve apresentar candidatura autónoma para os investimentos localizados nessa região.";
		String aviso_n_pode_lisboa="Nos termos do Aviso de Abertura, o projeto não deverá incluir investimentos localizados na região NUTS II Lisboa.";

		// Regional shares are those left in CBData by the last calc_regioes run. n_deve_lx_alg
		// reports a Lisboa or Algarve share strictly between 0 and 100, so a project wholly in one
		// of them passes. n_deve_alg does the same for Algarve as a 'W' message, and n_pode_lisboa
		// flags any Lisboa share.
		if (((String) CParseConfig.hconfig.get("nuts_invest")).equals("n_deve_lx_alg") &&
			(_lib.to_double(CBData.nuts_ii_lisboa) > 0 && _lib.to_double(CBData.nuts_ii_lisboa)!=100. ||
			_lib.to_double(CBData.nuts_ii_algarve) > 0 && _lib.to_double(CBData.nuts_ii_algarve)!=100.))
	    err_list.add_msg(new CHValid_Msg("concelho", aviso_n_deve_lx_alg));
		if (((String) CParseConfig.hconfig.get("nuts_invest")).equals("n_deve_alg") &&
			(_lib.to_double(CBData.nuts_ii_algarve) > 0 && _lib.to_double(CBData.nuts_ii_algarve)!=100.))
	    err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_deve_alg));
		if (((String) CParseConfig.hconfig.get("nuts_invest")).equals("n_pode_lisboa") &&
			(_lib.to_double(CBData.nuts_ii_lisboa) > 0))
	    err_list.add_msg(new CHValid_Msg("concelho", 'W', aviso_n_pode_lisboa));
		return err_list;
	}

	/**
	 * Returns a regex alternation such as "3|7" of PromLocal establishment numbers whose parish
	 * code matches the territory pattern (dentro) or fails it (fora). Rows without a parish are
	 * skipped. The result is empty when both flags are false or when nothing qualifies.
	 */
	String estabs_bd_ok(boolean dentro, boolean fora) {
		// territórios de baixa densidade: prefixos de concelho (4 dígitos) e freguesias (6 dígitos)
		if (!dentro && !fora) return "";
		// Four-digit entries end in ".*" and match any code starting with them, while six-digit
		// entries match one code exactly, because String.matches requires the whole string to
		// match.
		String territorios_bd = "1601.*|1603.*|1604.*|1605.*|1606.*|1610.*|0310.*|0313.*|0304.*|0307.*|1705.*|0309.*|0311.*|0104.*|1702.*|1703.*|1706.*|1709.*|1712.*|1713.*|1302.*|0305.*|1804.*|1813.*|1701.*|1801.*|0403.*|0404.*|1805.*|1704.*|1807.*|1707.*|1812.*|1708.*|1710.*|1711.*|1815.*|1818.*|1819.*|1820.*|0409.*|0914.*|1714.*|0401.*|0402.*|0405.*|0406.*|0407.*|0408.*|0410.*|0411.*|0412.*|0117.*|0601.*|0606.*|0607.*|0609.*|1808.*|0611.*|0612.*|0613.*|0614.*|0615.*|0616.*|0617.*|1002.*|1003.*|1007.*|1008.*|1013.*|0901.*|1802.*|1803.*|1806.*|1809.*|1810.*|1811.*|1814.*|1816.*|1817.*|1821.*|1822.*|1824.*|0502.*|0505.*|0506.*|0507.*|0508.*|0511.*|1401.*|1408.*|1411.*|1413.*|1417.*|0509.*|0510.*|1420.*|0902.*|0501.*|0903.*|0503.*|0904.*|0905.*|0504.*|0906.*|0907.*|0908.*|0909.*|0910.*|0911.*|0912.*|0913.*|1501.*|1505.*|0211.*|1509.*|0201.*|0202.*|0203.*|0204.*|0205.*|0206.*|0207.*|0208.*|0209.*|0210.*|0212.*|0213.*|0214.*|1407.*|1409.*|1201.*|1202.*|1203.*|1204.*|1205.*|1206.*|1207.*|1208.*|1209.*|1210.*|1211.*|1212.*|1213.*|1214.*|1215.*|0701.*|0702.*|0703.*|0704.*|0705.*|0706.*|0707.*|0708.*|0709.*|0710.*|0711.*|0712.*|0713.*|0714.*|0802.*|0803.*|0804.*|0809.*|0815.*|160209|160221|160223|160701|160753|160754|160755|160707|160709|160756|160757|160713|160717|160724|160727|160728|160729|160759|160760|160734|160746|160802|160805|160818|160819|160920|030120|030112|030126|030129|030877|011901|011905|130103|130107|130134|130118|130128|130129|130141|130143|130146|130139|010606|130740|010123|010127|060407|101501|101610|182305|182307|182310|182322|182329|182335|142105|142119|142121|142122|141808|141814|141817|141818|141820|141631|080802|080803|080807|080812|081306|081401|081404";
		String estabs_ok = "";
		for (int i=0; i<CBData.PromLocal.dados.size(); i++) {
			String freguesia = CBData.PromLocal.getColValue("freguesia", i);
			if (freguesia.length()==0) continue;
			String estab = CBData.PromLocal.getColValue("n_estab", i);
			if (dentro && freguesia.matches(territorios_bd)) estabs_ok += estab+"|";
			if (fora && !freguesia.matches(territorios_bd)) estabs_ok += estab+"|";
		}
		if (estabs_ok.length()>0) estabs_ok=estabs_ok.substring(0, estabs_ok.length()-1);
		return estabs_ok;
	}

	/**
	 * Builds the label used in messages from the municipality and parish of the first PromLocal
	 * row with that establishment number, such as " [A | B]", or returns " ?" when no row matches.
	 */
	String estab_conc_freg(String estab) {
		for (int i=0;i<CBData.PromLocal.dados.size();i++) {
			if (estab.equals(CBData.PromLocal.getColValue("n_estab", i))) {
				String freguesia_d = CBData.PromLocal.getColValue("freguesia_d", i);
				String concelho_d = CBData.PromLocal.getColValue("concelho_d", i);
				return " ["+concelho_d+" | "+freguesia_d+"]";
			}
		}
		return " ?";
	}

}
