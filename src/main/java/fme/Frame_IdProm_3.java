/*
 * Builds a fixed-layout page with one bordered block: a title label, a row of four visible check
 * boxes and a fifth box that stays hidden. No listener is attached in this class, so the boxes
 * carry no behavior of their own here. clear_page empties CBData.Dimensao and then calls its
 * on_update for the "dimensao" field while CBData.clear_pg is raised. getSize uses y and h from
 * the block's construction, and print must follow print_page, which creates the CHPrint that print
 * uses.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page with the company size (CBData.Dimensao). The four boxes are one option field: CHCampo_Opt
 * keeps at most one checked, and jCheckBox_DimensaoClear is its hidden box for "none".
 */
public class Frame_IdProm_3 extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_Dimensao = null;
	private JLabel jLabel_Dimensao = null;
	private JCheckBox jCheckBox_Micro = null;
	private JCheckBox jCheckBox_Pequena = null;
	private JCheckBox jCheckBox_Media = null;
	private JCheckBox jCheckBox_NaoPME = null;
	/**
	 * Hidden and never given bounds, so it is neither shown nor clickable. Unlike the four visible
	 * boxes, it is public.
	 */
	public JCheckBox jCheckBox_DimensaoClear = null;

	/**
	 * getJPanel_Dimensao sets y=50 and h=75, so getSize gives a height of 50+75+10=135.
	 */
	int y = 0;
	int h = 0;
	String tag = "";

	public Frame_IdProm_3() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// The width is fmeApp.width-30. The height stays 135 even after tirar_titulo moves the
		// block.
		return new Dimension(fmeApp.width - 30, y + h + 10);
	}

	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}

	/**
	 * Hides the two header labels and moves the block up 40; repeated calls keep moving it.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Dimensao, 40);
	}

	/**
	 * Only the tag is kept; params is ignored on this page.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * The frame is 1000 high, not resizable and has no border, and every child is positioned
	 * absolutely.
	 */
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
			jContentPane.add(getJPanel_Dimensao(), null);
		}
		return jContentPane;
	}

	public JPanel getJPanel_Dimensao() {
		if (jPanel_Dimensao == null) {
			jLabel_Dimensao = new JLabel();
			jLabel_Dimensao.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Dimensao.setText("Escalão dimensional da empresa");
			jLabel_Dimensao.setFont(fmeComum.letra_bold);
			jCheckBox_DimensaoClear = new JCheckBox();
			jCheckBox_DimensaoClear.setVisible(false);
			jPanel_Dimensao = new JPanel();
			jPanel_Dimensao.setLayout(null);
			jPanel_Dimensao.setOpaque(false);
			jPanel_Dimensao.setName("Dimensao_Quadro");
			// A height of 75 fits the title at y=10 and the row of boxes at y=38, which are 21
			// tall and end at 59.
			y = 50; h = 75;
			jPanel_Dimensao.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
			jPanel_Dimensao.setBorder(fmeComum.blocoBorder);
			jPanel_Dimensao.add(jLabel_Dimensao, null);
			jPanel_Dimensao.add(getJCheckBox_Micro(), null);
			jPanel_Dimensao.add(getJCheckBox_Pequena(), null);
			jPanel_Dimensao.add(getJCheckBox_Media(), null);
			jPanel_Dimensao.add(getJCheckBox_NaoPME(), null);
			jPanel_Dimensao.add(jCheckBox_DimensaoClear, null);
		}
		return jPanel_Dimensao;
	}

	public JCheckBox getJCheckBox_Micro() {
		if (jCheckBox_Micro == null) {
			jCheckBox_Micro = new JCheckBox("Micro");
			// The four boxes sit 160 apart at x=40, 200, 360 and 520, each 120 wide, so the row
			// ends at 640 whatever fmeApp.width is.
			jCheckBox_Micro.setBounds(new Rectangle(40, 38, 120, 21));
			jCheckBox_Micro.setFont(fmeComum.letra);
			jCheckBox_Micro.setOpaque(false);
		}
		return jCheckBox_Micro;
	}

	public JCheckBox getJCheckBox_Pequena() {
		if (jCheckBox_Pequena == null) {
			jCheckBox_Pequena = new JCheckBox("Pequena");
			jCheckBox_Pequena.setBounds(new Rectangle(200, 38, 120, 21));
			jCheckBox_Pequena.setFont(fmeComum.letra);
			jCheckBox_Pequena.setOpaque(false);
		}
		return jCheckBox_Pequena;
	}

	public JCheckBox getJCheckBox_Media() {
		if (jCheckBox_Media == null) {
			jCheckBox_Media = new JCheckBox("Média");
			jCheckBox_Media.setBounds(new Rectangle(360, 38, 120, 21));
			jCheckBox_Media.setFont(fmeComum.letra);
			jCheckBox_Media.setOpaque(false);
		}
		return jCheckBox_Media;
	}

	public JCheckBox getJCheckBox_NaoPME() {
		if (jCheckBox_NaoPME == null) {
			jCheckBox_NaoPME = new JCheckBox("Não PME");
			jCheckBox_NaoPME.setBounds(new Rectangle(520, 38, 120, 21));
			jCheckBox_NaoPME.setFont(fmeComum.letra);
			jCheckBox_NaoPME.setOpaque(false);
		}
		return jCheckBox_NaoPME;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// There is no table here, so no overflow is added: the scale target is the block width
		// plus 5%. For example, a 700 block gives 735.
		print_handler.scaleToWidth((int)(1.05 * jPanel_Dimensao.getWidth()));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// clear_pg stays raised through both the clear and the on_update call that follows it.
		CBData.clear_pg = true;
		CBData.Dimensao.Clear();
		// sem escalão, os códigos que dele dependem ficam vazios
		CBData.Dimensao.on_update("dimensao");
		CBData.clear_pg = false;
	}

	/**
	 * Groups the size field's validation results under this page's caption. Dimensao.validar takes
	 * a second argument, an empty string, which the table pages' validar calls do not have.
	 */
	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.Dimensao.validar(null, ""));
		return grp;
	}

}
