/*
 * Builds a project-data page that pairs an editable table of actions with a tab strip holding one
 * Frame_DadosAccao detail page per action. The table's buttons and tab changes feed the shared
 * CBData.ListaAccoes object, and row selection is forwarded through the table model's handler.
 * Construction places components at fixed coordinates, carrying the running y and h fields from
 * the action panel to the tabbed pane, and getSize reports the result. Callers add and remove
 * detail tabs with nova_pagina and remove_pagina. Clearing and validation walk each action row
 * together with the Lista_Formandos, Lista_Formadores and Lista_Texto entries at the same index.
 */
package fme;

import java.awt.Color;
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
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class Frame_ListaAccoes extends JInternalFrame implements Pagina_Base{

    /**
     * Set by print_page and used by print, so it is null until print_page has run.
     */
    CHPrint print_handler;
    
    private JPanel jContentPane = null;
    private JLabel jLabel_Titulo = null;
    private JLabel jLabel_PT2020 = null;	

    private JPanel jPanel_Accoes = null;
    private JLabel jLabel_Accoes = null;
    private JLabel jLabel_Accoes_Linha = null;
    private JScrollPane jScrollPane_Accoes = null;
    private JTable_Tip jTable_Accoes = null;
    public JButton jButton_AccoesAdd = null;
    public JButton jButton_AccoesIns = null;
    public JButton jButton_AccoesDel = null;	
    public JTabbedPane jTabbedPane = null;
    public JPanel jPanel_DadosCurso = null;
    /**
     * Running layout cursor, where y is the top of the last placed block and h its height.
     * getJPanel_Accoes sets them, getJTabbedPane advances them, and getSize reads them.
     */
    int y=0;
    int h=0;
    String tag="";
    /**
     * Placeholder page whose y and h size the tabbed pane before any tab exists; nova_pagina
     * replaces it with each new page.
     */
    Frame_DadosAccao pg=new Frame_DadosAccao();
    public Frame_ListaAccoes() {
        initialize();
    }
    /**
     * Width is fixed at 630 and height follows the cursor. For example, if pg.y+pg.h is 300, the
     * tabs get y=275 and h=340, so the height is 275+340+10=625.
     */
    public Dimension getSize() {
    	return new Dimension(630,y+h+10);
    }
    @Override
    public void set_params(String _tag,HashMap params) {
        tag=_tag;
    }

    private void initialize() {
        this.setSize(1070, 1500);
        this.setContentPane(getJContentPane());
        this.setResizable(false);
        setBorder(null);
        // Null layout, so every child is placed by its explicit bounds.
        this.getContentPane().setLayout(null);
        this.setDebugGraphicsOptions(0);
        setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
        
    }
    private JPanel getJContentPane() {
        if(jContentPane == null) {
            
            jLabel_PT2020=new Label2020();
            jLabel_Titulo=new LabelTitulo("DADOS DO PROJETO");
                                    
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.setBackground(Color.WHITE);
            
            jContentPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

            jContentPane.add(jLabel_Titulo, null);
            jContentPane.add(jLabel_PT2020, null);

            // The action panel is added before the tabbed pane because getJPanel_Accoes sets the y
            // and h that getJTabbedPane advances from.
            jContentPane.add(getJPanel_Accoes(), null);
            
            jContentPane.add(getJTabbedPane(), null);
            
        }
        return jContentPane;
    }

    public JPanel getJPanel_Accoes() {
        if (jPanel_Accoes == null) {

        	// The buttons are right-aligned in 40-pixel steps: Add at fmeApp.width-185, Insert at
        	// width-145 and Delete at width-105.
        	jButton_AccoesAdd=new JButton(fmeComum.novaLinha);           
        	jButton_AccoesAdd.addMouseListener(new fme.Frame_ListaAccoes_jButton_AccoesAdd_mouseAdapter(this));
        	jButton_AccoesAdd.setToolTipText("Nova Linha");	
        	jButton_AccoesAdd.setBounds(new Rectangle(fmeApp.width-90-15-80,11,30,22));
        	jButton_AccoesIns=new JButton(fmeComum.inserirLinha);           
        	jButton_AccoesIns.addMouseListener(new fme.Frame_ListaAccoes_jButton_AccoesIns_mouseAdapter(this));
        	jButton_AccoesIns.setToolTipText("Inserir Linha");
        	jButton_AccoesIns.setBounds(new Rectangle(fmeApp.width-90-15-40,11,30,22));
        	jButton_AccoesDel=new JButton(fmeComum.apagarLinha);           
        	jButton_AccoesDel.addMouseListener(new fme.Frame_ListaAccoes_jButton_AccoesDel_mouseAdapter(this));
        	jButton_AccoesDel.setToolTipText("Apagar Linha");   
        	jButton_AccoesDel.setBounds(new Rectangle(fmeApp.width-90-15-0,11,30,22));
                
                
            jLabel_Accoes = new JLabel();
            jLabel_Accoes.setBounds(new Rectangle(12, 10, 294, 18));
            jLabel_Accoes.setText("Lista de A\u00e7\u00f5es");
            jLabel_Accoes.setFont(fmeComum.letra_bold);
            
            
            jPanel_Accoes = new JPanel();
            jPanel_Accoes.setLayout(null);
            jPanel_Accoes.setOpaque(false);
            jPanel_Accoes.setName("Accoes_Quadro");
            // Sets the layout cursor later read by getJTabbedPane. jPanel_Accoes is assigned
            // before getJScrollPane_Accoes runs, so the table's Excel button can be attached to
            // it.
            this.y=50;this.h=215;
            jPanel_Accoes.setBounds(new Rectangle(15, y, fmeApp.width-60, h));
            jPanel_Accoes.setBorder(fmeComum.blocoBorder);
            jPanel_Accoes.add(jLabel_Accoes, null);
 	    
            jPanel_Accoes.add(jButton_AccoesAdd, null);
            jPanel_Accoes.add(jButton_AccoesIns, null);
            jPanel_Accoes.add(jButton_AccoesDel, null);

            jPanel_Accoes.add(getJScrollPane_Accoes(), null);

        }
        return jPanel_Accoes;
    }

    public JScrollPane getJScrollPane_Accoes() {

        if(jScrollPane_Accoes == null) {
            jScrollPane_Accoes = new JScrollPane();
            jScrollPane_Accoes.setName("Accoes_ScrollPane");
            int hs=160;
            // Bounds are set before the viewport view is built because getJTable_Accoes sizes the
            // table from this scroll pane's width.
            jScrollPane_Accoes.setBounds(new Rectangle(15, 35, fmeApp.width-90,hs));
            jScrollPane_Accoes.setViewportView(getJTable_Accoes());
            jScrollPane_Accoes.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            jScrollPane_Accoes.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return jScrollPane_Accoes;
    }

    public JTable getJTable_Accoes() {
        if (jTable_Accoes == null) {
            // jScrollPane_Accoes must already exist with its bounds, which holds on the first
            // call, made from getJScrollPane_Accoes.
            jTable_Accoes = new JTable_Tip(40, jScrollPane_Accoes.getWidth()) {
                private static final long serialVersionUID = 1L;
                // After the normal selection change, passes the table's selected row through the
                // model's handler to on_row, keeping the data side's current row in step with the
                // UI.
                public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                        super.changeSelection(rowIndex, columnIndex, toggle, extend);
                        CHTabela handler=(CHTabela)this.getModel();
                        handler.d.on_row(handler.j.getSelectedRow());
                }
            };
            jTable_Accoes.setName("Accoes_Tabela");
            
            // Needs jPanel_Accoes to be built already, since the button is placed on it.
            jTable_Accoes.addExcelButton(jPanel_Accoes, 627, 11, 14);
        }
        return jTable_Accoes;
    }
    void jButton_AccoesAdd_mouseClicked(MouseEvent e) {
        CBData.ListaAccoes.on_add_row();
    }
    void jButton_AccoesDel_mouseClicked(MouseEvent e) {
        // on_del_row reports whether a row was removed, and calc_fse is recomputed only in that
        // case.
        if (CBData.ListaAccoes.on_del_row())CBData.ListaAccoes.calc_fse();
    }
    void jButton_AccoesIns_mouseClicked(MouseEvent e) {
        CBData.ListaAccoes.on_ins_row();
    }
    
    public JTabbedPane getJTabbedPane() {
 	   if(jTabbedPane == null) {
 	       jTabbedPane = new JTabbedPane();

 	       // Places the tabs 10 pixels below the action panel (50+215+10=275) with the placeholder
 	       // page's height plus 40, updating y and h in place for getSize.
 	       jTabbedPane.setBounds(new Rectangle(15, this.y+=(this.h+10), fmeApp.width-60,this.h=pg.y+pg.h+10+30));
 	       jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
 	       jTabbedPane.setFont(fmeComum.letra);
               jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); 
               jTabbedPane.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent evt) {
                        // getSelectedIndex is -1 when no tab is selected.
                        int sel=((JTabbedPane)evt.getSource()).getSelectedIndex();
                            try {
                                // A tab index is used directly as a ListaAccoes row index, so tab
                                // positions track the action rows; any exception from on_row is
                                // ignored here.
                                CBData.ListaAccoes.on_row(sel);
                            } catch (Exception e){ }
                    }
               }); 
 	   }
 	   return jTabbedPane;
 	}
    /**
     * Builds a detail page, removes its internal-frame title bar, wraps it in a null-layout panel
     * and inserts it as tab n titled s. The tabbed pane keeps its y but takes this page's height
     * plus 40, and the page is returned to the caller.
     */
    public Frame_DadosAccao nova_pagina(String s,int n){
        // Reassigning pg makes later size calculations use the newest page.
        pg=new Frame_DadosAccao();
        Dimension d=pg.getSize();
        pg.setPreferredSize(d);
        pg.setBounds(new Rectangle(0,0,fmeApp.width-30,pg.y+pg.h+10));
        ((BasicInternalFrameUI)pg.getUI()).setNorthPane(null);
        pg.setVisible(true);
        JPanel jp=new JPanel();
        jp.setLayout(null);
        jp.setBounds(new Rectangle(0,0,fmeApp.width-30,pg.y+pg.h+10));                
        jp.add(pg,null);
        jp.setBorder(BorderFactory.createEmptyBorder());
        jTabbedPane.insertTab(s,null,jp,null,n);
        jTabbedPane.setBounds(new Rectangle(15, jTabbedPane.getY(), fmeApp.width-60,pg.y+pg.h+10+30));
        jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);                        
        return pg;        
    }
    public void remove_pagina(int n){
        jTabbedPane.removeTabAt(n); 
    }
    /**
     * Starts a fresh CHPrint scaled to 105% of the action panel's width (a 1000-pixel panel gives
     * 1050), with a 50-pixel top margin and the page caption as header.
     */
    public void print_page(){
        String caption=fmeApp.Paginas.getCaption(tag);       
        print_handler=new CHPrint(this);
        print_handler.start();
        print_handler.scaleToWidth((int)(1.05*jPanel_Accoes.getWidth()));
        print_handler.margem_y=50;
        print_handler.header=_lib.get_titulo(caption);
        print_handler.footer_medida=fmeComum.title;
        print_handler.print_page();
    }
    /**
     * Printing callback; print_page must have set print_handler first.
     */
    public int print(Graphics g,PageFormat pf,int pageIndex){
        return print_handler.print(g,pf,pageIndex);
    }
    public void clear_page() {
    		// In the toolbar context nothing is cleared.
    		if (fmeApp.contexto.equals("toolbar"))return;    		
                CBData.ListaAccoes.Clear();
                // Row i owns element i of the three per-action lists, so each must hold at least
                // dados.size() entries; each text record also gets on_update("texto") after
                // clearing.
                for (int i=0;i<CBData.ListaAccoes.dados.size();i++){
                    ((CBTabela_AccaoFormandos)CBData.ListaAccoes.Lista_Formandos.elementAt(i)).Clear();
                    ((CBTabela_AccaoFormadores)CBData.ListaAccoes.Lista_Formadores.elementAt(i)).Clear();
                    ((CBRegisto_AccaoTexto)CBData.ListaAccoes.Lista_Texto.elementAt(i)).Clear();
                    ((CBRegisto_AccaoTexto)CBData.ListaAccoes.Lista_Texto.elementAt(i)).on_update("texto");                    
                }  
    }    
    public CHValid_Grp validar_pg(){
        
        // List-level checks come first, followed by the per-action checks.
        CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
        CHValid_Grp grp_n_linhas=CBData.ListaAccoes.validar(null);

        grp.add_grp(grp_n_linhas);
   
        for (int i=0;i<CBData.ListaAccoes.dados.size();i++)
            if (!CBData.ListaAccoes.isRowEmpty(i)){
                // Labels messages by 1-based row; index 2 gives " - nº 3".
                String na=" - nº "+(i+1);
                CHValid_Grp grp_formandos=((CBTabela_AccaoFormandos)CBData.ListaAccoes.Lista_Formandos.elementAt(i)).validar(null,na);
                CHValid_Grp grp_formadores=((CBTabela_AccaoFormadores)CBData.ListaAccoes.Lista_Formadores.elementAt(i)).validar(null,na);
                CHValid_Grp grp_texto=((CBRegisto_AccaoTexto)CBData.ListaAccoes.Lista_Texto.elementAt(i)).validar(null,na);
                grp.add_grp(grp_formandos);
                grp.add_grp(grp_formadores);
                grp.add_grp(grp_texto);
            }        
           
  
        return grp;
    }

} //  @jve:decl-index=0:visual-constraint="10,10"
