/*
 * Builds a Swing internal-frame page with three bordered blocks, one each for trainees, internal
 * trainers and external trainers. Each block holds a table in a scroll pane plus add, insert and
 * delete buttons, and their mouse adapters call back into the matching handler methods, which
 * forward to the CBData lists. Layout is absolute: panels are built lazily by getters that
 * getJContentPane calls in a fixed order, and the shared y/h fields chain each panel below the
 * previous one. Printing, clearing and validation act on the same three CBData lists, and print
 * needs print_page to have run first.
 */
package fme;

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

public class Frame_Formandos extends JInternalFrame implements Pagina_Base{
	private static final long serialVersionUID = 1L;
	/**
	 * Created and configured in print_page; print delegates to it, so it stays null until
	 * print_page has run at least once.
	 */
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	
    private JLabel jLabel_PT2020 = null;

    private JPanel jPanel_Formandos = null;
    private JLabel jLabel_Formandos = null;
	private JScrollPane jScrollPane_Formandos = null;
    private JTable_Tip jTable_Formandos = null;
    private JButton jButton_FormandosAdd = null;
    private JButton jButton_FormandosIns = null;
    private JButton jButton_FormandosDel = null;

    private JPanel jPanel_FormadoresInt = null;
    private JLabel jLabel_FormadoresInt = null;
    private JScrollPane jScrollPane_FormadoresInt = null;
    private JTable_Tip jTable_FormadoresInt = null;
    private JButton jButton_FormadoresIntAdd = null;
    private JButton jButton_FormadoresIntIns = null;
    private JButton jButton_FormadoresIntDel = null;

    private JPanel jPanel_FormadoresExt = null;
    private JLabel jLabel_FormadoresExt = null;
	private JScrollPane jScrollPane_FormadoresExt = null;
    private JTable_Tip jTable_FormadoresExt = null;
    private JButton jButton_FormadoresExtAdd = null;
    private JButton jButton_FormadoresExtIns = null;
    private JButton jButton_FormadoresExtDel = null;

    /**
     * Top and height of the most recently built panel; each panel getter advances y by the
     * previous h plus a 10 px gap, e.g. 50, then 50+215+10=275, then 275+215+10=500.
     */
    int y = 0;
    int h = 0;
    /**
     * Page key set by set_params and used to look up the caption for printing and validation.
     */
    String tag = "";
	String texto_Descricao;
	@Override
	public Dimension getSize(){
		return new Dimension(700,y + h + 10);
	}
	
	public Frame_Formandos() {
		super();
		initialize();
	}


	/**
	 * Moves a component up by deslocamento pixels while keeping its x, width and height; a
	 * negative value moves it down.
	 */
	void up_component(Component componente, int deslocamento){
		Rectangle r = componente.getBounds();
		r.y -= deslocamento;
		componente.setBounds(r);
	}
	
	/**
	 * Hides both title labels and lifts the trainee panel by 40 px, from y 50 to 10; only that
	 * panel is moved, and the other two panels keep their bounds.
	 */
	public void tirar_titulo(){
		this.jLabel_Titulo.setVisible(false);
		this.jLabel_PT2020.setVisible(false);
		up_component(this.jPanel_Formandos, 40);
	}

    /**
     * Defaults to 4 and is replaced only when set_params receives an "n_anos" entry.
     */
    int n_anos = 4;
    /**
     * A missing "n_anos" key keeps the current value; a present value must be a String holding an
     * integer, otherwise the cast or Integer.parseInt throws.
     */
    public void set_params(String _tag, HashMap params){
    	tag = _tag;
    	if(params.get("n_anos") != null)
    		n_anos = Integer.parseInt((String)params.get("n_anos"));
    }
	
	/**
	 * The null layout means every child is placed only by its setBounds call; getJContentPane
	 * builds all three panels during this call.
	 */
	private void initialize() {
		this.setSize(700, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	/**
	 * The order of the three panel getters below fixes their vertical order, because each one
	 * reads and advances the shared y/h fields.
	 */
	private javax.swing.JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DADOS DO PROJETO");
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(null);
	    	jContentPane.setOpaque(false);
	    	jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    	jContentPane.add(jLabel_Titulo, null);
	    	jContentPane.add(jLabel_PT2020, null);
	    	jContentPane.add(getJPanel_Formandos(), null);
	    	jContentPane.add(getJPanel_FormadoresInt(), null);
	    	jContentPane.add(getJPanel_FormadoresExt(), null);
		}
		return jContentPane;
	}

    /**
     * The three buttons sit right-aligned at offsets -80, -40 and 0 from fmeApp.width-205, each 30
     * px wide with 10 px gaps; the table getter adds an Excel button a further 40 px to the left,
     * at -120.
     */
    public javax.swing.JPanel getJPanel_Formandos() {
    	if (this.jPanel_Formandos == null) {
    		jButton_FormandosAdd = new JButton(fmeComum.novaLinha);
    		jButton_FormandosAdd.addMouseListener(new Frame_Formandos_jButton_FormandosAdd_mouseAdapter(this));
    		jButton_FormandosAdd.setToolTipText("Nova Linha");
    		jButton_FormandosAdd.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 80, 11, 30, 22));
    		jButton_FormandosIns = new JButton(fmeComum.inserirLinha);
    		jButton_FormandosIns.addMouseListener(new Frame_Formandos_jButton_FormandosIns_mouseAdapter(this));
    		jButton_FormandosIns.setToolTipText("Inserir Linha");
    		jButton_FormandosIns.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 40, 11, 30, 22));
    		jButton_FormandosDel = new JButton(fmeComum.apagarLinha);
    		jButton_FormandosDel.addMouseListener(new Frame_Formandos_jButton_FormandosDel_mouseAdapter(this));
    		jButton_FormandosDel.setToolTipText("Apagar Linha");
    		jButton_FormandosDel.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 0, 11, 30, 22));
	        jLabel_Formandos = new JLabel();
	        jLabel_Formandos.setBounds(new Rectangle(12, 10, 294, 18));
	        jLabel_Formandos.setText("Lista de Formandos/Perfis");
	        jLabel_Formandos.setFont(fmeComum.letra_bold);
	    	this.jPanel_Formandos = new javax.swing.JPanel();
	    	jPanel_Formandos.setLayout(null);
	    	jPanel_Formandos.setOpaque(false);
	    	jPanel_Formandos.setName("Formandos_Quadro");
	    	// Assigns y rather than adding to it, so this panel anchors the chain and must be
	    	// built before the other two.
	    	y = 50; h = 215;
	    	jPanel_Formandos.setBounds(new Rectangle(15, y, fmeApp.width - 2 * 30, h));
	    	jPanel_Formandos.setBorder(fmeComum.blocoBorder);
	    	jPanel_Formandos.add(jLabel_Formandos, null);
	    	jPanel_Formandos.add(jButton_FormandosAdd, null);
	    	jPanel_Formandos.add(jButton_FormandosIns, null);
	    	jPanel_Formandos.add(jButton_FormandosDel, null);
			// The scroll pane getter creates the table, which attaches its Excel button to
			// jPanel_Formandos; that works only because the panel field is assigned above, before
			// this call.
			jPanel_Formandos.add(getJScrollPane_Formandos(), null);
		}
		return jPanel_Formandos;
	}

	public javax.swing.JScrollPane getJScrollPane_Formandos() {
		if (jScrollPane_Formandos == null) {
			jScrollPane_Formandos = new javax.swing.JScrollPane();
			jScrollPane_Formandos.setName("Formandos_ScrollPane");
			// Bounds are set before setViewportView because the table getter reads this pane's
			// width while it is being constructed.
			jScrollPane_Formandos.setBounds(new Rectangle(15, 35, fmeApp.width - 30 - 160, 160));
			jScrollPane_Formandos.setViewportView(getJTable_Formandos());
			jScrollPane_Formandos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_Formandos.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_Formandos;
	}

	public JTable getJTable_Formandos() {
		if (jTable_Formandos == null) {
			// The scroll pane must already exist here; calling this getter before
			// getJScrollPane_Formandos would dereference a null jScrollPane_Formandos.
			jTable_Formandos = new JTable_Tip(50, jScrollPane_Formandos.getWidth());
			jTable_Formandos.setName("Formandos_Tabela");
            jTable_Formandos.addExcelButton(jPanel_Formandos, fmeApp.width - 190 - 15 - 120, 11, 14);
		}
		return jTable_Formandos;
	}

    /**
     * Reached through the mouse adapter registered in getJPanel_Formandos; the add, delete and
     * insert handlers for all three blocks follow the same pattern.
     */
    void jButton_FormandosAdd_mouseClicked(MouseEvent e) {
    	CBData.Formandos.on_add_row();
    }


    /**
     * Unlike the two trainer delete handlers, this one ignores the result of on_del_row and
     * refreshes nothing.
     */
    void jButton_FormandosDel_mouseClicked(MouseEvent e) {
    	CBData.Formandos.on_del_row();
    }

    void jButton_FormandosIns_mouseClicked(MouseEvent e) {
    	CBData.Formandos.on_ins_row();
    }
	
    public javax.swing.JPanel getJPanel_FormadoresInt() {
    	if (this.jPanel_FormadoresInt == null) {
    		jButton_FormadoresIntAdd = new JButton(fmeComum.novaLinha);
    		jButton_FormadoresIntAdd.addMouseListener(new Frame_Formandos_jButton_FormadoresIntAdd_mouseAdapter(this));
    		jButton_FormadoresIntAdd.setToolTipText("Nova Linha");
    		jButton_FormadoresIntAdd.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 80, 11, 30, 22));
    		jButton_FormadoresIntIns = new JButton(fmeComum.inserirLinha);
    		jButton_FormadoresIntIns.addMouseListener(new Frame_Formandos_jButton_FormadoresIntIns_mouseAdapter(this));
    		jButton_FormadoresIntIns.setToolTipText("Inserir Linha");
    		jButton_FormadoresIntIns.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 40, 11, 30, 22));
    		jButton_FormadoresIntDel = new JButton(fmeComum.apagarLinha);
    		jButton_FormadoresIntDel.addMouseListener(new Frame_Formandos_jButton_FormadoresIntDel_mouseAdapter(this));
    		jButton_FormadoresIntDel.setToolTipText("Apagar Linha");
    		jButton_FormadoresIntDel.setBounds(new Rectangle(fmeApp.width - 190 - 15 - 0, 11, 30, 22));
	        jLabel_FormadoresInt = new javax.swing.JLabel();
	        jLabel_FormadoresInt.setBounds(new Rectangle(12, 10, 294, 18));
	        jLabel_FormadoresInt.setText("Lista de Formadores Internos/Perfis");
	        jLabel_FormadoresInt.setFont(fmeComum.letra_bold);
	    	this.jPanel_FormadoresInt = new javax.swing.JPanel();
	    	jPanel_FormadoresInt.setLayout(null);
	    	jPanel_FormadoresInt.setOpaque(false);
	    	jPanel_FormadoresInt.setName("FormadoresInt_Quadro");
	    	// Stacks this panel 10 px below the trainee panel: y becomes 50+215+10=275, with the
	    	// same 215 px height.
	    	y += h + 10; h = 215;
	    	jPanel_FormadoresInt.setBounds(new Rectangle(15, y, fmeApp.width - 2 * 30, h));
	    	jPanel_FormadoresInt.setBorder(fmeComum.blocoBorder);
	    	jPanel_FormadoresInt.add(jLabel_FormadoresInt, null);
	    	jPanel_FormadoresInt.add(jButton_FormadoresIntAdd, null);
	    	jPanel_FormadoresInt.add(jButton_FormadoresIntIns, null);
	    	jPanel_FormadoresInt.add(jButton_FormadoresIntDel, null);
			jPanel_FormadoresInt.add(getJScrollPane_FormadoresInt(), null);
		}
		return jPanel_FormadoresInt;
	}

	public javax.swing.JScrollPane getJScrollPane_FormadoresInt() {
		if (jScrollPane_FormadoresInt == null) {
			jScrollPane_FormadoresInt = new javax.swing.JScrollPane();
			jScrollPane_FormadoresInt.setName("FormadoresInt_ScrollPane");
			jScrollPane_FormadoresInt.setBounds(new Rectangle(15, 35, fmeApp.width - 30 - 160, 160));
			jScrollPane_FormadoresInt.setViewportView(getJTable_FormadoresInt());
			jScrollPane_FormadoresInt.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			jScrollPane_FormadoresInt.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_FormadoresInt;
	}

	public JTable getJTable_FormadoresInt() {
		if (jTable_FormadoresInt == null) {
			// Relies on getJScrollPane_FormadoresInt having created the pane and set its bounds
			// before it calls this getter.
			jTable_FormadoresInt = new JTable_Tip(50, jScrollPane_FormadoresInt.getWidth());
			jTable_FormadoresInt.setName("FormadoresInt_Tabela");
            jTable_FormadoresInt.addExcelButton(jPanel_FormadoresInt, fmeApp.width - 190 - 15 - 120, 11, 14);
		}
		return jTable_FormadoresInt;
	}

    void jButton_FormadoresIntAdd_mouseClicked(MouseEvent e) {
    	CBData.FormadoresInt.on_add_row();
    }


    /**
     * on_del_row reports whether a row was removed; only then is the shared CTabelas.Formadores
     * table refreshed, so a delete that removes nothing triggers no refresh.
     */
    void jButton_FormadoresIntDel_mouseClicked(MouseEvent e) {
    	if(CBData.FormadoresInt.on_del_row())
    		CTabelas.Formadores.refresh();
    }

    void jButton_FormadoresIntIns_mouseClicked(MouseEvent e) {
    	CBData.FormadoresInt.on_ins_row();
    }
	
    public javax.swing.JPanel getJPanel_FormadoresExt() {
    	if (this.jPanel_FormadoresExt == null) {
    		jButton_FormadoresExtAdd = new JButton(fmeComum.novaLinha);
    		jButton_FormadoresExtAdd.addMouseListener(new Frame_Formandos_jButton_FormadoresExtAdd_mouseAdapter(this));
    		jButton_FormadoresExtAdd.setToolTipText("Nova Linha");
    		// This block uses 90 instead of 190 in its offsets, placing the buttons 100 px further
    		// right than in the other two blocks, in line with its wider scroll pane.
    		jButton_FormadoresExtAdd.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 80, 11, 30, 22));
    		jButton_FormadoresExtIns = new JButton(fmeComum.inserirLinha);
    		jButton_FormadoresExtIns.addMouseListener(new Frame_Formandos_jButton_FormadoresExtIns_mouseAdapter(this));
    		jButton_FormadoresExtIns.setToolTipText("Inserir Linha");
    		jButton_FormadoresExtIns.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 40, 11, 30, 22));
    		jButton_FormadoresExtDel = new JButton(fmeComum.apagarLinha);
    		jButton_FormadoresExtDel.addMouseListener(new Frame_Formandos_jButton_FormadoresExtDel_mouseAdapter(this));
    		jButton_FormadoresExtDel.setToolTipText("Apagar Linha");
    		jButton_FormadoresExtDel.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 0, 11, 30, 22));
	        jLabel_FormadoresExt = new javax.swing.JLabel();
	        jLabel_FormadoresExt.setBounds(new Rectangle(12, 10, 294, 18));
	        jLabel_FormadoresExt.setText("Lista de Formadores Externos/Perfis");
	        jLabel_FormadoresExt.setFont(fmeComum.letra_bold);
	    	this.jPanel_FormadoresExt = new javax.swing.JPanel();
	    	jPanel_FormadoresExt.setLayout(null);
	    	jPanel_FormadoresExt.setOpaque(false);
	    	jPanel_FormadoresExt.setName("FormadoresExt_Quadro");
	    	// Third in the chain: y becomes 275+215+10=500, which getSize uses to compute the
	    	// frame height.
	    	y += h + 10; h = 215;
	    	jPanel_FormadoresExt.setBounds(new Rectangle(15, y, fmeApp.width - 2 * 30, h));
	    	jPanel_FormadoresExt.setBorder(fmeComum.blocoBorder);
	    	jPanel_FormadoresExt.add(jLabel_FormadoresExt, null);
	    	jPanel_FormadoresExt.add(jButton_FormadoresExtAdd, null);
	    	jPanel_FormadoresExt.add(jButton_FormadoresExtIns, null);
	    	jPanel_FormadoresExt.add(jButton_FormadoresExtDel, null);
			jPanel_FormadoresExt.add(getJScrollPane_FormadoresExt(), null);
		}
		return jPanel_FormadoresExt;
	}

	public javax.swing.JScrollPane getJScrollPane_FormadoresExt() {
		if (jScrollPane_FormadoresExt == null) {
			jScrollPane_FormadoresExt = new javax.swing.JScrollPane();
			jScrollPane_FormadoresExt.setName("FormadoresExt_ScrollPane");
			// Width fmeApp.width-90 is 100 px wider than the other two panes, and the horizontal
			// scrollbar is always shown, so wide content scrolls instead of being squeezed.
			jScrollPane_FormadoresExt.setBounds(new Rectangle(15, 35, fmeApp.width - 90, 160));
			jScrollPane_FormadoresExt.setViewportView(getJTable_FormadoresExt());
			jScrollPane_FormadoresExt.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			jScrollPane_FormadoresExt.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_FormadoresExt;
	}

	public JTable getJTable_FormadoresExt() {
		if (jTable_FormadoresExt == null) {
			jTable_FormadoresExt = new JTable_Tip(50, jScrollPane_FormadoresExt.getWidth());
			jTable_FormadoresExt.setName("FormadoresExt_Tabela");
			// The Excel button's x is the fixed value 627 rather than an offset from fmeApp.width
			// as in the other two blocks.
			jTable_FormadoresExt.addExcelButton(jPanel_FormadoresExt, 627, 11, 14);
		}
		return jTable_FormadoresExt;
	}

    void jButton_FormadoresExtAdd_mouseClicked(MouseEvent e) {
    	CBData.FormadoresExt.on_add_row();
    }


    void jButton_FormadoresExtDel_mouseClicked(MouseEvent e) {
    	// Deleting an external trainer refreshes the same CTabelas.Formadores table as deleting an
    	// internal one.
    	if(CBData.FormadoresExt.on_del_row())
    		CTabelas.Formadores.refresh();
    }

    void jButton_FormadoresExtIns_mouseClicked(MouseEvent e) {
    	CBData.FormadoresExt.on_ins_row();
    }

	/**
	 * Creates a fresh CHPrint on every call, so settings from an earlier print do not carry over.
	 */
	public void print_page() {
        String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is how far the trainee table extends beyond its scroll pane; it is measured
		// only on the trainee table but widens the scale for the whole page.
		print_handler.dx_expand = jTable_Formandos.getWidth() - jScrollPane_Formandos.getWidth();
		int w = jPanel_Formandos.getWidth() + print_handler.dx_expand;
		// Scales to 105% of the panel width plus that overhang; for example, a 640 px panel with
		// no overhang gives (int)(1.05*640)=672.
		print_handler.scaleToWidth((int)(1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
        print_handler.footer_medida = fmeComum.title;
        print_handler.footer_pag = _lib.get_pagina(caption);
		// Footer text comes from the "nome" entry of the CBData.Promotor record.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		// Entry point for the print system; page index handling and the return code come entirely
		// from print_handler, so print_page must have been called before this.
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// The three Clear calls run while CBData.clear_pg is true, and the flag is reset to false
		// afterwards.
		CBData.clear_pg = true;
		CBData.Formandos.Clear();
		CBData.FormadoresInt.Clear();
		CBData.FormadoresExt.Clear();
		CBData.clear_pg = false;
	}

	/**
	 * Builds one group captioned with this page's title and adds each list's results in the same
	 * order as the panels appear, each list validated with a null argument.
	 */
	public CHValid_Grp validar_pg() {
    	CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
    	grp.add_grp(CBData.Formandos.validar(null));
    	grp.add_grp(CBData.FormadoresInt.validar(null));
    	grp.add_grp(CBData.FormadoresExt.validar(null));
		return grp;
	}

}
