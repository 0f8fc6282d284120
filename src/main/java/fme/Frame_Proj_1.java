/*
 * Builds a page with one bordered block: the project's CAE table, its add, insert and delete row
 * buttons that forward to CBData.ProjCae, and an Excel export button. The constructor calls
 * initialize, which builds the content pane; that getter builds the panel, which sets the y and h
 * that getSize reads. The tag from set_params gives the caption for printing and validation.
 * clear_page empties the list and then reports an empty "cae" value at row 0 before lowering
 * CBData.clear_pg.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page with the project's CAE list (CBData.ProjCae).
 */
public class Frame_Proj_1 extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until print_page runs; print uses it.
	 */
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_CAE = null;
	private JLabel jLabel_CAE = null;
	private JScrollPane jScrollPane_CAE = null;
	private JTable_Tip jTable_CAE = null;
	private JButton jButton_CAEAdd = null;
	private JButton jButton_CAEIns = null;
	private JButton jButton_CAEDel = null;

	/**
	 * Set once by getJPanel_CAE to 50 and 280, so getSize reports a height of 50 + 280 + 10 = 340.
	 */
	int y = 0;
	int h = 0;
	String tag = "";

	public Frame_Proj_1() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// The width is 30 pixels less than the app width.
		return new Dimension(fmeApp.width - 30, y + h + 10);
	}

	void up_component(Component c, int n) {
		// Shifts c up by n pixels and keeps its x and size.
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// The single panel moves up 40 pixels into the space the hidden labels leave.
		up_component(jPanel_CAE, 40);
	}

	public void set_params(String _tag, HashMap params) {
		// Only the tag is kept; params is not read.
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DADOS DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBackground(Color.WHITE);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_CAE(), null);
		}
		return jContentPane;
	}

	public JPanel getJPanel_CAE() {
		if (jPanel_CAE == null) {
			jButton_CAEAdd = new JButton(fmeComum.novaLinha);
			jButton_CAEAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CAEAdd_mouseClicked(e);}});
			jButton_CAEAdd.setToolTipText("Nova Linha");
			// As on the other pages, the buttons sit 40 pixels apart, and the delete button ends
			// at width-75, level with the scroll pane's right edge.
			jButton_CAEAdd.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 80, 11, 30, 22));
			jButton_CAEIns = new JButton(fmeComum.inserirLinha);
			jButton_CAEIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CAEIns_mouseClicked(e);}});
			jButton_CAEIns.setToolTipText("Inserir Linha");
			jButton_CAEIns.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 40, 11, 30, 22));
			jButton_CAEDel = new JButton(fmeComum.apagarLinha);
			jButton_CAEDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_CAEDel_mouseClicked(e);}});
			jButton_CAEDel.setToolTipText("Apagar Linha");
			jButton_CAEDel.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 0, 11, 30, 22));
			jLabel_CAE = new JLabel();
			jLabel_CAE.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_CAE.setText("Atividade(s) Económica(s) do Projeto");
			jLabel_CAE.setFont(fmeComum.letra_bold);
			jPanel_CAE = new JPanel();
			jPanel_CAE.setLayout(null);
			jPanel_CAE.setOpaque(false);
			jPanel_CAE.setName("CAE_Quadro");
			// 50 leaves room above the panel for the title labels.
			y = 50; h = 280;
			jPanel_CAE.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
			jPanel_CAE.setBorder(fmeComum.blocoBorder);
			jPanel_CAE.add(jLabel_CAE, null);
			jPanel_CAE.add(jButton_CAEAdd, null);
			jPanel_CAE.add(jButton_CAEIns, null);
			jPanel_CAE.add(jButton_CAEDel, null);
			// jPanel_CAE is assigned before this call, because getJTable_CAE adds the Excel button
			// to it.
			jPanel_CAE.add(getJScrollPane_CAE(), null);
		}
		return jPanel_CAE;
	}

	public JScrollPane getJScrollPane_CAE() {
		if (jScrollPane_CAE == null) {
			jScrollPane_CAE = new JScrollPane();
			jScrollPane_CAE.setName("CAE_ScrollPane");
			// Bounds first: the table and CBTabela_ProjCae read this width. The height holds the
			// header and the 4 starting rows.
			jScrollPane_CAE.setBounds(new Rectangle(15, 35, fmeApp.width - 90, 225));
			jScrollPane_CAE.setViewportView(getJTable_CAE());
			// The horizontal bar appears when the table grows wider than the pane; print_page
			// measures that extra width.
			jScrollPane_CAE.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_CAE.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return jScrollPane_CAE;
	}

	public JTable getJTable_CAE() {
		if (jTable_CAE == null) {
			// Tooltip lines wrap at 50 characters; the preferred viewport width is the pane width
			// set just before.
			jTable_CAE = new JTable_Tip(50, jScrollPane_CAE.getWidth());
			jTable_CAE.setName("CAE_Tabela");
			jTable_CAE.addExcelButton(jPanel_CAE, fmeApp.width - 90 - 15 - 120, 11, 14);
		}
		return jTable_CAE;
	}

	void jButton_CAEAdd_mouseClicked(MouseEvent e) {
		// Each row button only forwards to CBData.ProjCae.
		CBData.ProjCae.on_add_row();
	}

	void jButton_CAEIns_mouseClicked(MouseEvent e) {
		CBData.ProjCae.on_ins_row();
	}

	void jButton_CAEDel_mouseClicked(MouseEvent e) {
		CBData.ProjCae.on_del_row();
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// If the table is, for example, 300 pixels wider than its pane, the printed width becomes
		// the panel width + 300, scaled by 1.05.
		print_handler.dx_expand = jTable_CAE.getWidth() - jScrollPane_CAE.getWidth();
		int w = jPanel_CAE.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the "nome" field of CBData.Promotor.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Relies on the handler built by the last print_page call.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		CBData.clear_pg = true;
		// Both Clear and the on_update that follows run while clear_pg is still true.
		CBData.ProjCae.Clear();
		// the main CAE and the tourism share follow the emptied list
		CBData.ProjCae.on_update("cae", 0, "");
		CBData.clear_pg = false;
	}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		// The page's checks come from CBData.ProjCae.validar, grouped under the page caption.
		grp.add_grp(CBData.ProjCae.validar(null));
		return grp;
	}

}
