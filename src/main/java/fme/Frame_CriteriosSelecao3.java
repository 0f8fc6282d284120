/*
 * A Swing page with ten stacked blocks. Two are editable tables whose row buttons forward to
 * CBData.DesafiosSocietais and CBData.DominiosPrioritarios. Eight are text blocks, each tied to
 * field texto_1 to texto_8 of CBData.CritSelC4 through its key listener. Each block getter places
 * its block at the running y+h+10, so the call order in getJContentPane decides the vertical
 * order. print_page creates the CHPrint that print() uses. clear_page empties all three data
 * sources, and validar_pg gathers their validations into one group.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Selection criteria: the Desafios Societais and Domínios Prioritários tables, then the eight C4
 * texts of CBData.CritSelC4. The data classes read the public fields below as soon as the page is
 * built, so every one of them is created by initialize().
 */
public class Frame_CriteriosSelecao3 extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Created by each print_page call; print() delegates to it and so needs print_page to have run
	 * first.
	 */
	CHPrint print_handler;

	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel 			jPanel_Desafios = null;
	private JLabel 			jLabel_Desafios = null;
	/**
	 * The scroll panes and tables are public, like the text fields further down, and are assigned
	 * while their block is built.
	 */
	public JScrollPane 		jScrollPane_Desafios = null;
	public JTable 			jTable_Desafios = null;
	private JButton 		jButton_DesafiosAdd = null;
	private JButton 		jButton_DesafiosIns = null;
	private JButton 		jButton_DesafiosDel = null;

	private JPanel 			jPanel_Dominios = null;
	private JLabel 			jLabel_Dominios = null;
	public JScrollPane 		jScrollPane_Dominios = null;
	public JTable 			jTable_Dominios = null;
	private JButton 		jButton_DominiosAdd = null;
	private JButton 		jButton_DominiosIns = null;
	private JButton 		jButton_DominiosDel = null;

	/**
	 * These panels hold the eight text blocks; each is built once, by bloco_texto.
	 */
	private JPanel jPanel_C4_1 = null, jPanel_C4_2 = null, jPanel_C4_3 = null, jPanel_C4_4 = null;
	private JPanel jPanel_C4_5 = null, jPanel_C4_6 = null, jPanel_C4_7 = null, jPanel_C4_8 = null;

	/**
	 * Each text block has a design label, a text area and a counter label, with suffixes 1 to 8
	 * matching fields texto_1 to texto_8.
	 */
	public JLabel jLabel_C4_Design_1 = null, jLabel_C4_Design_2 = null, jLabel_C4_Design_3 = null, jLabel_C4_Design_4 = null;
	public JLabel jLabel_C4_Design_5 = null, jLabel_C4_Design_6 = null, jLabel_C4_Design_7 = null, jLabel_C4_Design_8 = null;
	public JTextArea jTextArea_C4_Txt_1 = null, jTextArea_C4_Txt_2 = null, jTextArea_C4_Txt_3 = null, jTextArea_C4_Txt_4 = null;
	public JTextArea jTextArea_C4_Txt_5 = null, jTextArea_C4_Txt_6 = null, jTextArea_C4_Txt_7 = null, jTextArea_C4_Txt_8 = null;
	public JLabel jLabel_Count_C4_1 = null, jLabel_Count_C4_2 = null, jLabel_Count_C4_3 = null, jLabel_Count_C4_4 = null;
	public JLabel jLabel_Count_C4_5 = null, jLabel_Count_C4_6 = null, jLabel_Count_C4_7 = null, jLabel_Count_C4_8 = null;

	/**
	 * Layout cursor shared by every block getter: y is the last block's top and h its height. The
	 * blocks end at C4_8 with y=1725 and h=165.
	 */
	int y = 0, h = 0;
	String tag = "";

	public Frame_CriteriosSelecao3() {
		super();
		initialize();
	}

	/**
	 * Height from the layout cursor rather than the 1000 set in initialize. With all ten blocks in
	 * place that is 1725+165+10=1900.
	 */
	public Dimension getSize() {
		return(new Dimension(fmeApp.width, y+h+10));
		}

	/**
	 * Moves a component up by n pixels without changing its size.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
		}

	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		// Only JPanel children are moved. The two title labels are JLabels, so they stay in place,
		// hidden, while all ten blocks move up by 40.
		Component[] c = jContentPane.getComponents();
		for (int i = 0; i < c.length; i++)
			if (c[i] instanceof JPanel) up_component(c[i], 40);
		}

	public void set_params(String _tag, HashMap params) {
		// Only the tag is kept; params are ignored. The tag serves as the caption key for printing
		// and validation.
		tag = _tag;
		}

	private void initialize() {
		// Initial height only; getSize reports the computed one.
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
			jContentPane.setOpaque(false);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			// Order matters: each block is placed below the previous one.
			jContentPane.add(getJPanel_Desafios(), null);
			// Each of these getters advances y by the height of the block before it. Reordering
			// the calls reorders the blocks, and the first block must come first because it resets
			// y to 50.
			jContentPane.add(getJPanel_Dominios(), null);
			jContentPane.add(getJPanel_C4_1(), null);
			jContentPane.add(getJPanel_C4_2(), null);
			jContentPane.add(getJPanel_C4_3(), null);
			jContentPane.add(getJPanel_C4_4(), null);
			jContentPane.add(getJPanel_C4_5(), null);
			jContentPane.add(getJPanel_C4_6(), null);
			jContentPane.add(getJPanel_C4_7(), null);
			jContentPane.add(getJPanel_C4_8(), null);
			}
		return jContentPane;
		}

	//------------------------------------
	// Desafios Societais
	//------------------------------------

	public JPanel getJPanel_Desafios() {
		if (jPanel_Desafios == null) {
			// The buttons sit right to left at offsets 80, 40 and 0 from width-105, 30 pixels wide
			// with 10-pixel gaps; the Excel button goes at offset 120.
			jButton_DesafiosAdd = new JButton(fmeComum.novaLinha);
			jButton_DesafiosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DesafiosAdd_mouseClicked(e);}});
			jButton_DesafiosAdd.setToolTipText("Nova Linha");
			jButton_DesafiosAdd.setBounds(new Rectangle(fmeApp.width-90-15-80, 11, 30, 22));

			jButton_DesafiosIns = new JButton(fmeComum.inserirLinha);
			jButton_DesafiosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DesafiosIns_mouseClicked(e);}});
			jButton_DesafiosIns.setToolTipText("Inserir Linha");
			jButton_DesafiosIns.setBounds(new Rectangle(fmeApp.width-90-15-40, 11, 30, 22));

			jButton_DesafiosDel = new JButton(fmeComum.apagarLinha);
			jButton_DesafiosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DesafiosDel_mouseClicked(e);}});
			jButton_DesafiosDel.setToolTipText("Apagar Linha");
			jButton_DesafiosDel.setBounds(new Rectangle(fmeApp.width-90-15-0, 11, 30, 22));

			jLabel_Desafios = new JLabel();
			jLabel_Desafios.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Desafios.setText("Desafios Societais");
			jLabel_Desafios.setFont(fmeComum.letra_bold);

			jPanel_Desafios = new JPanel();
			jPanel_Desafios.setLayout(null);
			jPanel_Desafios.setOpaque(false);
			jPanel_Desafios.setName("DesafiosSocietais_Quadro");
			// Resetting y to 50 makes this block the top one and leaves room for the title labels.
			y = 50;
			// The block is 215 high: the 160-pixel table pane at y=35 plus a 20-pixel margin below
			// it.
			jPanel_Desafios.setBounds(new Rectangle(15, y, fmeApp.width-60, h=215));
			jPanel_Desafios.setBorder(fmeComum.blocoBorder);
			jPanel_Desafios.add(jLabel_Desafios, null);
			jPanel_Desafios.add(jButton_DesafiosAdd, null);
			jPanel_Desafios.add(jButton_DesafiosIns, null);
			jPanel_Desafios.add(jButton_DesafiosDel, null);

			jScrollPane_Desafios = new JScrollPane();
			jScrollPane_Desafios.setName("DesafiosSocietais_ScrollPane");
			// Bounds first: the table takes this pane's width when it is built.
			jScrollPane_Desafios.setBounds(new Rectangle(15, 35, fmeApp.width-90, 160));
			// The table is built only after the pane's bounds are set, so it gets the width
			// fmeApp.width-90 rather than 0.
			JTable_Tip jt = new JTable_Tip(40, jScrollPane_Desafios.getWidth());
			jt.setName("DesafiosSocietais_Tabela");
			// The Excel button is added to jPanel_Desafios, which was created a few lines above.
			jt.addExcelButton(jPanel_Desafios, fmeApp.width-90-15-120, 11, 14);
			jTable_Desafios = jt;
			jScrollPane_Desafios.setViewportView(jTable_Desafios);
			jScrollPane_Desafios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Desafios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jPanel_Desafios.add(jScrollPane_Desafios, null);
			}
		return jPanel_Desafios;
		}

	/**
	 * The row buttons only delegate; the table shows what CBData.DesafiosSocietais holds.
	 */
	void jButton_DesafiosAdd_mouseClicked(MouseEvent e) {
		CBData.DesafiosSocietais.on_add_row();
		}

	void jButton_DesafiosDel_mouseClicked(MouseEvent e) {
		CBData.DesafiosSocietais.on_del_row();
		}

	void jButton_DesafiosIns_mouseClicked(MouseEvent e) {
		CBData.DesafiosSocietais.on_ins_row();
		}

	//------------------------------------
	// Domínios Prioritários
	//------------------------------------

	public JPanel getJPanel_Dominios() {
		if (jPanel_Dominios == null) {
			jButton_DominiosAdd = new JButton(fmeComum.novaLinha);
			jButton_DominiosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DominiosAdd_mouseClicked(e);}});
			jButton_DominiosAdd.setToolTipText("Nova Linha");
			jButton_DominiosAdd.setBounds(new Rectangle(fmeApp.width-90-15-80, 11, 30, 22));

			jButton_DominiosIns = new JButton(fmeComum.inserirLinha);
			jButton_DominiosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DominiosIns_mouseClicked(e);}});
			jButton_DominiosIns.setToolTipText("Inserir Linha");
			jButton_DominiosIns.setBounds(new Rectangle(fmeApp.width-90-15-40, 11, 30, 22));

			jButton_DominiosDel = new JButton(fmeComum.apagarLinha);
			jButton_DominiosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_DominiosDel_mouseClicked(e);}});
			jButton_DominiosDel.setToolTipText("Apagar Linha");
			jButton_DominiosDel.setBounds(new Rectangle(fmeApp.width-90-15-0, 11, 30, 22));

			jLabel_Dominios = new JLabel();
			jLabel_Dominios.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Dominios.setText("Domínios Prioritários");
			jLabel_Dominios.setFont(fmeComum.letra_bold);

			jPanel_Dominios = new JPanel();
			jPanel_Dominios.setLayout(null);
			jPanel_Dominios.setOpaque(false);
			jPanel_Dominios.setName("DominiosPrioritarios_Quadro");
			// The block sits 10 pixels below the Desafios block: 50+215+10 = 275.
			y += h+10;
			jPanel_Dominios.setBounds(new Rectangle(15, y, fmeApp.width-60, h=215));
			jPanel_Dominios.setBorder(fmeComum.blocoBorder);
			jPanel_Dominios.add(jLabel_Dominios, null);
			jPanel_Dominios.add(jButton_DominiosAdd, null);
			jPanel_Dominios.add(jButton_DominiosIns, null);
			jPanel_Dominios.add(jButton_DominiosDel, null);

			jScrollPane_Dominios = new JScrollPane();
			jScrollPane_Dominios.setName("DominiosPrioritarios_ScrollPane");
			jScrollPane_Dominios.setBounds(new Rectangle(15, 35, fmeApp.width-90, 160));
			// The width is read after setBounds, as in the Desafios block.
			JTable_Tip jt = new JTable_Tip(40, jScrollPane_Dominios.getWidth());
			jt.setName("DominiosPrioritarios_Tabela");
			jt.addExcelButton(jPanel_Dominios, fmeApp.width-90-15-120, 11, 14);
			jTable_Dominios = jt;
			jScrollPane_Dominios.setViewportView(jTable_Dominios);
			jScrollPane_Dominios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Dominios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			jPanel_Dominios.add(jScrollPane_Dominios, null);
			}
		return jPanel_Dominios;
		}

	/**
	 * The row buttons delegate to CBData.DominiosPrioritarios, the data behind this table.
	 */
	void jButton_DominiosAdd_mouseClicked(MouseEvent e) {
		CBData.DominiosPrioritarios.on_add_row();
		}

	void jButton_DominiosDel_mouseClicked(MouseEvent e) {
		CBData.DominiosPrioritarios.on_del_row();
		}

	void jButton_DominiosIns_mouseClicked(MouseEvent e) {
		CBData.DominiosPrioritarios.on_ins_row();
		}

	//------------------------------------
	// C4: textos
	//------------------------------------

	/**
	 * One text block below the previous one: the design label, the counter above the text area's
	 * right edge and the text area, whose typing updates field campo of CBData.CritSelC4.
	 */
	private JPanel bloco_texto(JLabel design, JTextArea txt, JLabel count, final String campo) {
		// The label is 200 pixels narrower than the text pane, which leaves room for the counter
		// on its right.
		design.setBounds(new Rectangle(12, 10, fmeApp.width-90-200, 18));
		design.setFont(fmeComum.letra_bold);

		txt.setFont(fmeComum.letra);
		txt.setLineWrap(true);
		txt.setWrapStyleWord(true);
		txt.setMargin(new Insets(5,5,5,5));
		// campo is final so the listener can use it. On key release the edit is already in the
		// text area, so on_update(campo) sees the current text of that one field; every released
		// key triggers it.
		txt.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {}
			public void keyReleased(KeyEvent e) {
				CBData.CritSelC4.on_update(campo);
				}
			public void keyPressed(KeyEvent e) {}
			});

		JScrollPane sp = new JScrollPane();
		// The text pane is 120 pixels high, and its vertical scrollbar appears only when the text
		// overflows, unlike the table panes.
		sp.setBounds(new Rectangle(15, 35, fmeApp.width-90, 120));
		sp.setViewportView(txt);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Placed from the pane's bounds set just above: x = 15+(width-90)-200 = width-275, and y =
		// 35-15 = 20, just over the pane's top-right corner.
		count.setBounds(new Rectangle(sp.getX()+sp.getWidth()-200, sp.getY()-15, 200, 20));
		count.setFont(fmeComum.letra_pequena);
		count.setForeground(Color.GRAY);
		count.setHorizontalAlignment(SwingConstants.RIGHT);

		JPanel p = new JPanel();
		p.setLayout(null);
		p.setOpaque(false);
		// The panel name carries the field, for example "C4_texto_3".
		p.setName("C4_" + campo);
		// Each text block is 10 pixels below the previous block. C4_1 lands at 275+215+10 = 500
		// and each later one is 175 further down, so C4_8 is at 1725.
		y += h+10;
		// The height of 165 is the pane's 35+120 plus a 10-pixel margin, and it is recorded in h
		// for the next block.
		p.setBounds(new Rectangle(15, y, fmeApp.width-60, h=165));
		p.setBorder(fmeComum.blocoBorder);
		p.add(design, null);
		p.add(count, null);
		p.add(sp, null);
		return p;
		}

	public JPanel getJPanel_C4_1() {
		// The public label, text area and counter are assigned before bloco_texto runs, so they
		// are non-null as soon as the block exists. The other seven getters follow the same
		// pattern with their own field name.
		if (jPanel_C4_1 == null) {
			jLabel_C4_Design_1 = new JLabel("Contributo do projeto para as prioridades da RIS3 da região");
			jTextArea_C4_Txt_1 = new JTextArea();
			jLabel_Count_C4_1 = new JLabel("");
			jPanel_C4_1 = bloco_texto(jLabel_C4_Design_1, jTextArea_C4_Txt_1, jLabel_Count_C4_1, "texto_1");
			}
		return jPanel_C4_1;
		}

	public JPanel getJPanel_C4_2() {
		if (jPanel_C4_2 == null) {
			jLabel_C4_Design_2 = new JLabel("Contributo do projeto para os domínios prioritários selecionados");
			jTextArea_C4_Txt_2 = new JTextArea();
			jLabel_Count_C4_2 = new JLabel("");
			jPanel_C4_2 = bloco_texto(jLabel_C4_Design_2, jTextArea_C4_Txt_2, jLabel_Count_C4_2, "texto_2");
			}
		return jPanel_C4_2;
		}

	public JPanel getJPanel_C4_3() {
		if (jPanel_C4_3 == null) {
			jLabel_C4_Design_3 = new JLabel("Contributo do projeto para os desafios societais selecionados");
			jTextArea_C4_Txt_3 = new JTextArea();
			jLabel_Count_C4_3 = new JLabel("");
			jPanel_C4_3 = bloco_texto(jLabel_C4_Design_3, jTextArea_C4_Txt_3, jLabel_Count_C4_3, "texto_3");
			}
		return jPanel_C4_3;
		}

	public JPanel getJPanel_C4_4() {
		if (jPanel_C4_4 == null) {
			jLabel_C4_Design_4 = new JLabel("Contributo do projeto para a competitividade da região");
			jTextArea_C4_Txt_4 = new JTextArea();
			jLabel_Count_C4_4 = new JLabel("");
			jPanel_C4_4 = bloco_texto(jLabel_C4_Design_4, jTextArea_C4_Txt_4, jLabel_Count_C4_4, "texto_4");
			}
		return jPanel_C4_4;
		}

	public JPanel getJPanel_C4_5() {
		if (jPanel_C4_5 == null) {
			jLabel_C4_Design_5 = new JLabel("Efeitos de arrastamento sobre PME");
			jTextArea_C4_Txt_5 = new JTextArea();
			jLabel_Count_C4_5 = new JLabel("");
			jPanel_C4_5 = bloco_texto(jLabel_C4_Design_5, jTextArea_C4_Txt_5, jLabel_Count_C4_5, "texto_5");
			}
		return jPanel_C4_5;
		}

	public JPanel getJPanel_C4_6() {
		if (jPanel_C4_6 == null) {
			jLabel_C4_Design_6 = new JLabel("Cooperação com entidades do sistema científico e tecnológico");
			jTextArea_C4_Txt_6 = new JTextArea();
			jLabel_Count_C4_6 = new JLabel("");
			jPanel_C4_6 = bloco_texto(jLabel_C4_Design_6, jTextArea_C4_Txt_6, jLabel_Count_C4_6, "texto_6");
			}
		return jPanel_C4_6;
		}

	public JPanel getJPanel_C4_7() {
		if (jPanel_C4_7 == null) {
			jLabel_C4_Design_7 = new JLabel("Contributo para a criação e qualificação do emprego");
			jTextArea_C4_Txt_7 = new JTextArea();
			jLabel_Count_C4_7 = new JLabel("");
			jPanel_C4_7 = bloco_texto(jLabel_C4_Design_7, jTextArea_C4_Txt_7, jLabel_Count_C4_7, "texto_7");
			}
		return jPanel_C4_7;
		}

	public JPanel getJPanel_C4_8() {
		if (jPanel_C4_8 == null) {
			jLabel_C4_Design_8 = new JLabel("Outros efeitos positivos sobre a economia da região");
			jTextArea_C4_Txt_8 = new JTextArea();
			jLabel_Count_C4_8 = new JLabel("");
			jPanel_C4_8 = bloco_texto(jLabel_C4_Design_8, jTextArea_C4_Txt_8, jLabel_Count_C4_8, "texto_8");
			}
		return jPanel_C4_8;
		}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// The print width comes from the Desafios block alone: its panel width plus the table's
		// excess over its pane, scaled by 1.05.
		print_handler.dx_expand = jTable_Desafios.getWidth() - jScrollPane_Desafios.getWidth();
		int w = jPanel_Desafios.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05*w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the promoter's "nome" value.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
		}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// This needs print_page to have set print_handler first.
		return print_handler.print(g, pf, pageIndex);
		}

	public void clear_page() {
		// clear_pg stays true only while the three Clear() calls run.
		CBData.clear_pg = true;
		CBData.DesafiosSocietais.Clear();
		CBData.DominiosPrioritarios.Clear();
		CBData.CritSelC4.Clear();
		CBData.clear_pg = false;
		// Counters follow the emptied texts.
		CBData.CritSelC4.after_open();
		}

	public CHValid_Grp validar_pg() {
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.DesafiosSocietais.validar(null));
		grp.add_grp(CBData.DominiosPrioritarios.validar(null));
		// Texts are validated in two parts, validar_1 and validar_2, added after the two tables so
		// the group follows page order.
		grp.add_grp(CBData.CritSelC4.validar_1(null));
		grp.add_grp(CBData.CritSelC4.validar_2(null));
		return grp;
		}

	}
