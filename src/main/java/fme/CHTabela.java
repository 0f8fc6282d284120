package fme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.View;

/**
 * Modelo da JTable j sobre as linhas do CBTabela d: mostra as colunas visíveis, recusa o valor que
 * não passa a verificação da coluna e avisa d de cada alteração (on_update).
 */
class CHTabela extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	JTable j;
	CBTabela d;
	// largura de referência das colunas (as larguras são fracções dela)
	int width = 0;

	// índice da coluna de d mostrada na coluna c da JTable
	int col(int c) {
		for (int i = 0; i < d.cols.length; i++)
			if (d.cols[i].visible && c-- == 0) return i;
		return -1;
	}

	// coluna da JTable que mostra a coluna i de d (-1 se escondida)
	int view(int i) {
		if (!d.cols[i].visible) return -1;
		int n = 0;
		for (int k = 0; k < i; k++)
			if (d.cols[k].visible) n++;
		return n;
	}

	public int getRowCount() {
		return d.dados.size();
	}

	public int getColumnCount() {
		int n = 0;
		for (int i = 0; i < d.cols.length; i++)
			if (d.cols[i].visible) n++;
		return n;
	}

	public String getColumnName(int c) {
		String s = d.cols[col(c)].col_name;
		if (s.indexOf("<br>") >= 0 && !s.startsWith("<html>")) s = "<html><center>" + s + "</center></html>";
		return s;
	}

	public Class<?> getColumnClass(int c) {
		return d.cols[col(c)].is_check ? Boolean.class : String.class;
	}

	public Object getValueAt(int r, int c) {
		int i = col(c);
		String v = ((String[]) d.dados.elementAt(r))[i];
		if (d.cols[i].is_check) return Boolean.valueOf(v.equals("S"));
		return v;
	}

	public boolean isCellEditable(int r, int c) {
		return d.isCellEditable(r, col(c));
	}

	public void setValueAt(Object o, int r, int c) {
		int i = col(c);
		String v = o == null ? "" : o.toString();
		if (o instanceof Boolean) v = ((Boolean) o).booleanValue() ? "S" : "";
		v = v.trim();
		String erro = CFLib.validar(d.cols[i].validador, v);
		// valores com casas decimais guardam-se com ponto
		if (erro == null && d.cols[i].validador != null) v = v.replace(',', '.');
		if (erro != null) {
			// o valor é recusado: a célula guarda o anterior
			if (!GraphicsEnvironment.isHeadless())
				JOptionPane.showMessageDialog(null, _lib.sem_html(d.cols[i].col_name) + ": " + erro, "Valor inválido", JOptionPane.WARNING_MESSAGE);
			return;
		}
		String[] row = (String[]) d.dados.elementAt(r);
		if (row[i].equals(v)) return;
		row[i] = v;
		d.on_update(d.cols[i].col_tag, r, v);
		fireTableRowsUpdated(0, getRowCount() - 1);
	}

	// Largura (fracção de width) e alinhamento ("C", "R" ou à esquerda) da coluna i de d
	void set_col(int i, double w, String align) {
		int c = view(i);
		if (c < 0) return;
		TableColumn tc = j.getColumnModel().getColumn(c);
		tc.setPreferredWidth((int) (w * width));
		tc.setWidth((int) (w * width));
		if (d.cols[i].is_check) return;
		DefaultTableCellRenderer r = new DefaultTableCellRenderer();
		if ("C".equals(align)) r.setHorizontalAlignment(SwingConstants.CENTER);
		if ("R".equals(align)) r.setHorizontalAlignment(SwingConstants.RIGHT);
		tc.setCellRenderer(r);
	}

	void set_col_text(int i, double w, String align) {
		set_col(i, w, align);
		int c = view(i);
		if (c >= 0) j.getColumnModel().getColumn(c).setCellEditor(new DefaultCellEditor(new javax.swing.JTextField()));
	}

	void set_col_check(int i, double w) {
		set_col(i, w, "C");
		int c = view(i);
		if (c >= 0) j.getColumnModel().getColumn(c).setCellEditor(new DefaultCellEditor(new JCheckBox()));
	}

	private SteppedComboBox combo(int i, double w, String align, int popup, DefaultCellEditor editor) {
		set_col(i, w, align);
		SteppedComboBox cbo = (SteppedComboBox) editor.getComponent();
		if (popup > 0) cbo.setPopupWidth(popup);
		int c = view(i);
		if (c >= 0) j.getColumnModel().getColumn(c).setCellEditor(editor);
		return cbo;
	}

	// Combo com a coluna col de uma tabela de CTabelas (designações ou códigos)
	SteppedComboBox set_col_comboS(int i, double w, String align, CTabela tab, int col, int popup) {
		SteppedComboBox cbo = new SteppedComboBox();
		tab._populateComboBox(cbo, col);
		DefaultCellEditor e = new DefaultCellEditor(cbo);
		e.setClickCountToStart(1);
		return combo(i, w, align, popup, e);
	}

	SteppedComboBox set_col_comboD(int i, double w, String align, CTabela tab, int col, int popup) {
		return set_col_comboS(i, w, align, tab, col, popup);
	}

	// Combo com uma lista fixa
	SteppedComboBox set_col_comboL(int i, double w, String align, String[] lista, int col, int popup) {
		SteppedComboBox cbo = new SteppedComboBox();
		for (String s : lista) cbo.addItem(s);
		DefaultCellEditor e = new DefaultCellEditor(cbo);
		e.setClickCountToStart(1);
		return combo(i, w, align, popup, e);
	}

	// Combo cujos itens são filtrados para a linha editada (FreguesiaCellEditor)
	SteppedComboBox set_col_comboF(int i, double w, String align, CTabela tab, int col, int popup) {
		SteppedComboBox cbo = new SteppedComboBox();
		if (tab != null) tab._populateComboBox(cbo, col);
		return combo(i, w, align, popup, new FreguesiaCellEditor(cbo));
	}

	SteppedComboBox set_col_comboFD(int i, double w, String align, CTabela tab, int col, int popup) {
		return set_col_comboF(i, w, align, tab, col, popup);
	}

	// Títulos das colunas depois de mudar col_name
	// (cada coluna com o seu renderer, para a altura do cabeçalho contar os títulos de várias linhas)
	void repaint_col_names() {
		for (int c = 0; c < getColumnCount(); c++) {
			TableColumn tc = j.getColumnModel().getColumn(c);
			tc.setHeaderValue(getColumnName(c));
			if (tc.getHeaderRenderer() == null) tc.setHeaderRenderer(new Titulo(j.getTableHeader().getDefaultRenderer()));
		}
		j.getTableHeader().repaint();
	}

	// Título de coluna com a altura do texto partido à largura da coluna, como é desenhado
	static class Titulo implements TableCellRenderer {
		TableCellRenderer r;

		Titulo(TableCellRenderer r) {
			this.r = r;
		}

		public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean foco, int row, int col) {
			JComponent c = (JComponent) r.getTableCellRendererComponent(t, v, sel, foco, row, col);
			c.setPreferredSize(null);
			View html = (View) c.getClientProperty(BasicHTML.propertyKey);
			if (html != null) {
				Insets in = c.getInsets();
				html.setSize(t.getColumnModel().getColumn(col).getWidth() - in.left - in.right, 0);
				Dimension d = c.getPreferredSize();
				d.height = Math.max(d.height, (int) Math.ceil(html.getPreferredSpan(View.Y_AXIS)) + in.top + in.bottom);
				c.setPreferredSize(d);
			}
			return c;
		}
	}

	// Termina a edição em curso, guardando o valor escrito
	void stop_editing() {
		if (j != null && j.isEditing()) j.getCellEditor().stopCellEditing();
	}
}
