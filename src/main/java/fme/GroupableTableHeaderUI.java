package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * Table header drawn as a grid of cells, each spanning one or more columns and rows. Column
 * indices count the columns of the table's column model (the shown ones); x and width come from
 * the current column widths, so resizing a column moves the cells with it.
 */
class GroupableTableHeaderUI extends BasicTableHeaderUI {
	int nRows = 1;
	// {col, row, width, height} of each cell, and its text (plain or HTML).
	Vector<int[]> cells = new Vector<int[]>();
	Vector<String> texts = new Vector<String>();
	JLabel renderer = new JLabel("", JLabel.CENTER);

	GroupableTableHeaderUI() {
		renderer.setOpaque(true);
		renderer.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.GRAY));
	}

	/**
	 * The header is nRows rows high. Moving columns is turned off, as the cells are tied to
	 * column positions.
	 */
	void setH(int nRows, JTable t) {
		this.nRows = nRows;
		t.getTableHeader().setReorderingAllowed(false);
	}

	void add_col(int col, int row, int width, int height, String text) {
		cells.add(new int[] { col, row, width, height });
		texts.add(text);
	}

	/**
	 * Height of one row: enough for the tallest text shared over the rows its cell spans, and
	 * never below 18.
	 */
	int rowHeight() {
		renderer.setFont(header.getFont());
		int rh = 18;
		for (int i = 0; i < cells.size(); i++) {
			int h = cells.get(i)[3];
			renderer.setText(texts.get(i));
			rh = Math.max(rh, (renderer.getPreferredSize().height + h - 1) / h);
		}
		return rh;
	}

	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(header.getColumnModel().getTotalColumnWidth(), nRows * rowHeight());
	}

	public void paint(Graphics g, JComponent c) {
		TableColumnModel cm = header.getColumnModel();
		int rh = rowHeight();
		renderer.setBackground(header.getBackground());
		renderer.setForeground(header.getForeground());
		for (int i = 0; i < cells.size(); i++) {
			int[] cell = cells.get(i);
			int x = 0, w = 0;
			for (int k = 0; k < cell[0] + cell[2] && k < cm.getColumnCount(); k++) {
				if (k < cell[0])
					x += cm.getColumn(k).getWidth();
				else
					w += cm.getColumn(k).getWidth();
			}
			renderer.setText(texts.get(i));
			rendererPane.paintComponent(g, renderer, header, x, cell[1] * rh, w, cell[3] * rh, true);
		}
	}
}
