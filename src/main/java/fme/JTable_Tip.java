package fme;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Table whose tooltip shows the text of the cell under the mouse, and which can save its shown
 * columns to a file that Excel opens.
 */
class JTable_Tip extends JTable {
	private static final long serialVersionUID = 1L;

	// caracteres por linha da dica
	int tip_len;

	JTable_Tip(int tip_len, int width) {
		this.tip_len = tip_len;
		setPreferredScrollableViewportSize(new Dimension(width, getPreferredScrollableViewportSize().height));
	}

	// A dica mostra o texto da célula em linhas de até tip_len caracteres
	public String getToolTipText(MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		int col = columnAtPoint(e.getPoint());
		if (row < 0 || col < 0)
			return null;
		String s = texto(getValueAt(row, col));
		if (s.length() == 0)
			return null;
		StringBuilder html = new StringBuilder("<html>");
		int n = 0;
		for (String palavra : s.replace("&", "&amp;").replace("<", "&lt;").split(" ")) {
			if (n > 0 && n + palavra.length() > tip_len) {
				html.append("<br>");
				n = 0;
			}
			html.append(palavra).append(' ');
			n += palavra.length() + 1;
		}
		return html.append("</html>").toString();
	}

	/**
	 * Puts on p, at (x, y), a size x size button that asks for a file and saves the table to it.
	 */
	void addExcelButton(JPanel p, int x, int y, int size) {
		final JButton b = new JButton(new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)));
		b.setBounds(x, y, size, size);
		b.setToolTipText("Exportar para Excel");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = new JFileChooser();
				if (fc.showSaveDialog(b) != JFileChooser.APPROVE_OPTION)
					return;
				try {
					exportar(fc.getSelectedFile());
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(b, ex.getMessage(), "Exportar para Excel", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		p.add(b, null);
	}

	/**
	 * Writes the shown columns as CSV for Excel: UTF-8 with BOM, ';' between values, CRLF line
	 * ends; first the column titles without HTML, then every row.
	 */
	void exportar(File f) throws IOException {
		StringBuilder s = new StringBuilder("\uFEFF");
		for (int c = 0; c < getColumnCount(); c++) {
			s.append(c > 0 ? ";" : "").append(csv(_lib.sem_html(getColumnName(c))));
		}
		s.append("\r\n");
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < getColumnCount(); c++)
				s.append(c > 0 ? ";" : "").append(csv(texto(getValueAt(r, c))));
			s.append("\r\n");
		}
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		try {
			w.write(s.toString());
		} finally {
			w.close();
		}
	}

	// A cell's text: "S" or "" for a check box, "" for no value.
	static String texto(Object v) {
		if (v instanceof Boolean)
			return ((Boolean) v).booleanValue() ? "S" : "";
		return v == null ? "" : v.toString();
	}

	// Quotes a value that holds the separator, a quote or a line break.
	static String csv(String v) {
		if (v.indexOf(';') < 0 && v.indexOf('"') < 0 && v.indexOf('\n') < 0 && v.indexOf('\r') < 0)
			return v;
		return "\"" + v.replace("\"", "\"\"") + "\"";
	}
}
