package fme;

import java.util.HashSet;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Tabela de dados de uma secção do formulário: linhas String[] com uma coluna por CHTabColModel,
 * mostrada numa JTable através de um CHTabela e gravada no ficheiro como um elemento Reg por linha.
 */
class CBTabela implements XMLDataHandler, DispatchXML {
	String tag = "";
	boolean started = false;
	CHTabColModel[] cols;
	CHTabela handler;
	Vector dados = new Vector();
	// grava também as linhas vazias
	boolean force_xml = false;
	GroupableTableHeaderUI ui;
	// coluna que identifica as linhas fixas (-1: linhas livres)
	int keyCol = -1;
	// número de linhas iniciais, e mínimo
	int df_nlines = 0;
	// linha a ler do ficheiro
	int xml_row = -1;
	int xml_cur = -1;

	CBTabela() {
	}

	// Tabela sem página, com as colunas dadas, já iniciada
	CBTabela(String tag, String... colunas) {
		this.tag = tag;
		cols = new CHTabColModel[colunas.length];
		for (int i = 0; i < colunas.length; i++) cols[i] = new CHTabColModel(colunas[i], colunas[i], true, true, false, null);
		started = true;
	}

	public String getPagina() {
		return "";
	}

	String[] nova_linha() {
		String[] r = new String[cols.length];
		for (int i = 0; i < r.length; i++) r[i] = "";
		return r;
	}

	void init_dados(int n) {
		dados.removeAllElements();
		for (int i = 0; i < n; i++) dados.add(nova_linha());
		df_nlines = n;
		if (handler != null) handler.fireTableDataChanged();
	}

	void init_handler(JTable j) {
		init_handler(new CHTabela(), j);
	}

	void init_handler(CHTabela h, JTable j) {
		handler = h;
		h.d = this;
		h.j = j;
		j.setModel(h);
		j.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		j.getTableHeader().setReorderingAllowed(false);
		h.repaint_col_names();
	}

	int getColIndex(String col) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i].col_tag.equals(col)) return i;
		return -1;
	}

	String getColValue(String col, int row) {
		return ((String[]) dados.elementAt(row))[getColIndex(col)];
	}

	void setColValue(String col, int row, String v) {
		((String[]) dados.elementAt(row))[getColIndex(col)] = v == null ? "" : v;
	}

	// Uma linha é vazia quando todas as colunas preenchidas pelo utilizador estão vazias
	boolean isRowEmpty(int row) {
		String[] r = (String[]) dados.elementAt(row);
		for (int i = 0; i < cols.length; i++)
			if (cols[i].editable && r[i].trim().length() > 0) return false;
		return true;
	}

	boolean isEmpty() {
		for (int i = 0; i < dados.size(); i++)
			if (!isRowEmpty(i)) return false;
		return true;
	}

	boolean isCellEditable(int row, int col) {
		return cols[col].editable;
	}

	// Máscara: um carácter por coluna, R = obrigatória, N = tem de ficar vazia
	TabError[] isIncompletAll(int row, String mask) {
		if (isRowEmpty(row)) return null;
		Vector<TabError> e = new Vector<TabError>();
		String[] r = (String[]) dados.elementAt(row);
		for (int i = 0; i < mask.length() && i < cols.length; i++) {
			boolean vazio = r[i].trim().length() == 0;
			if (mask.charAt(i) == 'R' && vazio) e.add(new TabError(row, i, cols[i].col_name, false));
			if (mask.charAt(i) == 'N' && !vazio) e.add(new TabError(row, i, cols[i].col_name, true));
		}
		return e.isEmpty() ? null : e.toArray(new TabError[0]);
	}

	// Primeira célula em falta na tabela
	TabError isIncomplet(String mask) {
		for (int i = 0; i < dados.size(); i++) {
			TabError[] e = isIncompletAll(i, mask);
			if (e != null) return e[0];
		}
		return null;
	}

	// Sem valores repetidos (os vazios não contam)
	boolean isUnique(String col) {
		HashSet<String> vistos = new HashSet<String>();
		for (int i = 0; i < dados.size(); i++) {
			String v = getColValue(col, i).trim();
			if (v.length() > 0 && !vistos.add(v)) return false;
		}
		return true;
	}

	double getSum(String col) {
		double s = 0;
		for (int i = 0; i < dados.size(); i++) s += _lib.to_double(getColValue(col, i));
		return s;
	}

	// Soma das linhas cuja data (a coluna verificada como ano ou ano-mês) é do ano dado
	double getSum(String col, String ano) {
		int c_data = -1;
		for (int i = 0; i < cols.length; i++)
			if (CFLib.VLD_ANO_MES.equals(cols[i].validador) || CFLib.VLD_ANO.equals(cols[i].validador)) c_data = i;
		double s = 0;
		for (int i = 0; c_data >= 0 && i < dados.size(); i++)
			if (((String[]) dados.elementAt(i))[c_data].startsWith(ano)) s += _lib.to_double(getColValue(col, i));
		return s;
	}

	double getSumIf(String col, String col_if, String v) {
		double s = 0;
		for (int i = 0; i < dados.size(); i++)
			if (getColValue(col_if, i).equals(v)) s += _lib.to_double(getColValue(col, i));
		return s;
	}

	// Numera as linhas preenchidas 1, 2, ...; as vazias ficam sem número
	void numerar(int nCol) {
		int n = 1;
		for (int i = 0; i < dados.size(); i++)
			((String[]) dados.elementAt(i))[nCol] = isRowEmpty(i) ? "" : Integer.toString(n++);
	}

	// Linhas de soma de um CHTabQuadro: "$soma(+1,+2)" soma as linhas 1 e 2 em cada coluna de valores
	void autocalc() {
		if (!(handler instanceof CHTabQuadro)) return;
		String[] f = ((CHTabQuadro) handler).row_autocalc;
		for (int i = 0; i < f.length; i++) {
			if (f[i] == null || !f[i].startsWith("$soma(")) continue;
			String[] parcelas = f[i].substring(6, f[i].length() - 1).split(",");
			for (int c = 0; c < cols.length; c++) {
				if (cols[c].validador == null || cols[c].disable_row_calc || c == keyCol) continue;
				double s = 0;
				for (String p : parcelas) s += _lib.to_double(((String[]) dados.elementAt(Integer.parseInt(p.trim().replace("+", ""))))[c]);
				s = _lib.round(s);
				((String[]) dados.elementAt(i))[c] = s == 0 ? "" : _lib.to_string(s);
			}
		}
	}

	// Chamado depois de o utilizador (ou a leitura do ficheiro) alterar a célula col da linha row
	void on_update(String col, int row, String v) {
	}

	// Mudança da linha seleccionada
	void on_row(int row) {
	}

	// Mudança de um valor de que a tabela depende (ano_cand)
	public void on_external_update(String tag) {
	}

	void ins_row_at(int n) {
		dados.insertElementAt(nova_linha(), n);
		if (handler != null) handler.fireTableRowsInserted(n, n);
	}

	// Apaga a linha n, mantendo pelo menos df_nlines linhas
	void del_row_at(int n) {
		dados.removeElementAt(n);
		if (handler != null) handler.fireTableRowsDeleted(n, n);
		if (dados.size() < df_nlines) {
			dados.add(nova_linha());
			if (handler != null) handler.fireTableRowsInserted(dados.size() - 1, dados.size() - 1);
		}
	}

	boolean on_add_row() {
		if (!started) return false;
		handler.stop_editing();
		dados.add(nova_linha());
		handler.fireTableRowsInserted(dados.size() - 1, dados.size() - 1);
		return true;
	}

	boolean on_ins_row() {
		return on_ins_row(true);
	}

	// Insere uma linha vazia na linha seleccionada; sel: selecciona a nova linha
	boolean on_ins_row(boolean sel) {
		if (!started) return false;
		handler.stop_editing();
		int n = handler.j.getSelectedRow();
		if (n < 0) return false;
		ins_row_at(n);
		if (sel) handler.j.getSelectionModel().setSelectionInterval(n, n);
		return true;
	}

	boolean on_del_row() {
		return on_del_row(true);
	}

	// Apaga a linha seleccionada; sel: selecciona a linha que fica no seu lugar
	boolean on_del_row(boolean sel) {
		if (!started) return false;
		handler.stop_editing();
		int n = handler.j.getSelectedRow();
		if (n < 0) return false;
		del_row_at(n);
		if (sel && dados.size() > 0) {
			n = Math.min(n, dados.size() - 1);
			handler.j.getSelectionModel().setSelectionInterval(n, n);
		}
		return true;
	}

	// Limpa os valores; as linhas fixas guardam o código e a designação
	public void Clear() {
		xml_row = -1;
		if (handler != null) handler.stop_editing();
		for (int i = 0; i < dados.size(); i++) {
			String[] r = (String[]) dados.elementAt(i);
			for (int c = 0; c < r.length; c++)
				if (keyCol < 0 || (c != keyCol && c != keyCol + 1)) r[c] = "";
		}
		if (handler != null) handler.fireTableDataChanged();
	}

	// Acrescentado a cada coluna gravada (por exemplo a designação de um código)
	String on_xml(String tag, int row, String v) {
		return "";
	}

	// Secções encaixadas em cada linha
	String xmlPrintInternal(int row) {
		return "";
	}

	public String xmlPrint() {
		if (handler != null) handler.stop_editing();
		String xml = "";
		for (int i = 0; i < dados.size(); i++) {
			if (!force_xml && isRowEmpty(i)) continue;
			xml += "<Reg>\n";
			for (int c = 0; c < cols.length; c++) {
				if (!cols[c].xml) continue;
				String v = ((String[]) dados.elementAt(i))[c];
				xml += _lib.xml_encode(cols[c].col_tag, v);
				xml += on_xml(cols[c].col_tag, i, v);
			}
			xml += xmlPrintInternal(i);
			xml += "</Reg>\n";
		}
		return xml;
	}

	// Cada Reg lido passa à linha seguinte; nas linhas fixas a linha é a do código lido
	public void xmlBegin(String path) {
		if (!path.endsWith("/Reg")) return;
		xml_row++;
		if (keyCol < 0 && dados.size() < xml_row + 1) {
			dados.add(nova_linha());
			if (handler != null) handler.fireTableRowsInserted(xml_row, xml_row);
		}
		xml_cur = keyCol < 0 ? xml_row : -1;
	}

	public XMLDataHandler getHandler(String path) {
		return null;
	}

	public void xmlValue(String tag, String v) {
		int c = getColIndex(tag);
		if (c < 0) return;
		if (c == keyCol) {
			xml_cur = -1;
			for (int i = 0; i < dados.size(); i++)
				if (((String[]) dados.elementAt(i))[c].equals(v)) xml_cur = i;
			return;
		}
		if (xml_cur < 0 || xml_cur >= dados.size()) return;
		setColValue(tag, xml_cur, v);
		// a designação gravada ao lado do código (on_xml) já foi preenchida pelo on_update do código
		if (cols[c].xml) on_update(tag, xml_cur, v);
	}
}
