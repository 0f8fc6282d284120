/*
 * Builds a project-data page showing a table of establishments with their dominant typology, plus
 * a tab strip holding one Frame_DadosTipologias detail page per row. Tab changes call
 * CBData.PromLocalTip.on_row, and row selection is forwarded through the table model's handler.
 * Components sit at fixed coordinates, with the y and h fields carried from the list panel to the
 * tabbed pane and reported by getSize. Clearing and validation walk each row together with the
 * Lista_Tip23, Lista_Tip24 and Lista_Tip3 entries at the same index.
 */
package fme;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class Frame_ListaEstabs extends JInternalFrame implements Pagina_Base{

    /**
     * Set by print_page and used by print, so it is null until print_page has run.
     */
    CHPrint print_handler;
    
    private JPanel jContentPane = null;
    private JLabel jLabel_Titulo = null;
    private JLabel jLabel_PT2020 = null;	

    private JPanel jPanel_Estabs = null;
    private JLabel jLabel_Estabs = null;
    private JLabel jLabel_Estabs_Linha = null;
    private JScrollPane jScrollPane_Estabs = null;
    private JTable_Tip jTable_Estabs = null;
    public JTabbedPane jTabbedPane = null;
    public JPanel jPanel_DadosCurso = null;
    /**
     * Running layout cursor, where y is the top of the last placed block and h its height.
     * getJPanel_Estabs sets them, getJTabbedPane advances them, and getSize reads them.
     */
    int y=0;
    int h=0;
    String tag="";
    /**
     * Placeholder page whose y and h size the tabbed pane before any tab exists; nova_pagina
     * replaces it with each new page.
     */
    Frame_DadosTipologias pg=new Frame_DadosTipologias();
    public Frame_ListaEstabs() {
        initialize();
    }
    /**
     * Width is fixed at 630. For example, if pg.y+pg.h is 400, the tabs get y=275 and h=440,
     * giving a height of 725.
     */
    public Dimension getSize() {
    	return new Dimension(630,y+h+10);
    }
    @Override
    public void set_params(String _tag,HashMap params) {
        // Only the tag is kept, to look up the page caption; params is not used.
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

            // Added before the tabbed pane because getJPanel_Estabs sets the y and h that
            // getJTabbedPane advances from.
            jContentPane.add(getJPanel_Estabs(), null);
            
            jContentPane.add(getJTabbedPane(), null);            
        }
        return jContentPane;
    }

    public JPanel getJPanel_Estabs() {
        if (jPanel_Estabs == null) {

        	            
            jLabel_Estabs = new JLabel();
            // The label is as wide as the scroll pane below it, fmeApp.width-90.
            jLabel_Estabs.setBounds(new Rectangle(15, 10, fmeApp.width-90, 18));
            jLabel_Estabs.setText("Lista de Estabelecimentos do Projeto e Tipologia Dominante associada");
            jLabel_Estabs.setFont(fmeComum.letra_bold);
            
            
            jPanel_Estabs = new JPanel();
            jPanel_Estabs.setLayout(null);
            jPanel_Estabs.setOpaque(false);
            jPanel_Estabs.setName("Accoes_Quadro");
            // Sets the layout cursor later read by getJTabbedPane.
            this.y=50;this.h=215;
            jPanel_Estabs.setBounds(new Rectangle(15, y, fmeApp.width-60, h));
            jPanel_Estabs.setBorder(fmeComum.blocoBorder);
            jPanel_Estabs.add(jLabel_Estabs, null);
 	    
            jPanel_Estabs.add(getJScrollPane_Estabs(), null);

        }
        return jPanel_Estabs;
    }

    public JScrollPane getJScrollPane_Estabs() {

        if(jScrollPane_Estabs == null) {
            jScrollPane_Estabs = new JScrollPane();
            jScrollPane_Estabs.setName("Accoes_ScrollPane");
            int hs=160;
            // Bounds are set before the viewport view is built because getJTable_Estabs sizes the
            // table from this scroll pane's width.
            jScrollPane_Estabs.setBounds(new Rectangle(15, 35, fmeApp.width-90,hs));
            jScrollPane_Estabs.setViewportView(getJTable_Estabs());
            // A horizontal scroll bar is never shown, unlike on the actions list.
            jScrollPane_Estabs.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            jScrollPane_Estabs.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        return jScrollPane_Estabs;
    }

    public JTable getJTable_Estabs() {
        if (jTable_Estabs == null) {
            // jScrollPane_Estabs must already exist with its bounds, which holds on the first
            // call, made from getJScrollPane_Estabs.
            jTable_Estabs = new JTable_Tip(40, jScrollPane_Estabs.getWidth()) {
                private static final long serialVersionUID = 1L;
                // After the normal selection change, passes the selected row through the model's
                // handler to on_row, keeping the data side's current row in step with the UI.
                public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                        super.changeSelection(rowIndex, columnIndex, toggle, extend);
                        CHTabela handler=(CHTabela)this.getModel();
                        handler.d.on_row(handler.j.getSelectedRow());
                }
            };
            // This name matches none of the names FreguesiaCellEditor filters on, so no combo
            // refiltering happens for this table there.
            jTable_Estabs.setName("Estabs_Tabela");
        }
        return jTable_Estabs;
    }


    
    public JTabbedPane getJTabbedPane() {
 	   if(jTabbedPane == null) {
 	       jTabbedPane = new JTabbedPane();

 	       // Places the tabs 10 pixels below the list panel (50+215+10=275) with the placeholder
 	       // page's height plus 40, updating y and h in place for getSize.
 	       jTabbedPane.setBounds(new Rectangle(15, this.y+=(this.h+10), fmeApp.width-60,this.h=pg.y+pg.h+10+30));
 	       jTabbedPane.setBorder(BorderFactory.createEmptyBorder());
 	       jTabbedPane.setFont(fmeComum.letra);
               jTabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); 
               jTabbedPane.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent evt) {
                        // A tab index, or -1 when no tab is selected, is used as a PromLocalTip
                        // row index; any exception from on_row is ignored.
                        int sel=((JTabbedPane)evt.getSource()).getSelectedIndex();
                            try {
                                CBData.PromLocalTip.on_row(sel);
                            } catch (Exception e){ }
                    }
               }); 
 	   }
 	   return jTabbedPane;
 	}
    /**
     * Builds a detail page, removes its title bar, wraps it in a null-layout panel and inserts it
     * as tab n titled s, then resizes the tabs to this page's height plus 40 at the same y.
     */
    public Frame_DadosTipologias nova_pagina(String s,int n){
        // Reassigning pg makes later size calculations use the newest page.
        pg=new Frame_DadosTipologias();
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
     * Starts a fresh CHPrint scaled to 105% of the list panel's width, with a 50-pixel top margin
     * and the page caption as header.
     */
    public void print_page(){
        String caption=fmeApp.Paginas.getCaption(tag);       
        print_handler=new CHPrint(this);
        print_handler.start();
        print_handler.scaleToWidth((int)(1.05*jPanel_Estabs.getWidth()));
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
                CBData.PromLocalTip.Clear();
                // Row i owns element i of Lista_Tip23, Lista_Tip24 and Lista_Tip3, so each must
                // hold at least dados.size() entries; the Tip3 record also gets after_open after
                // clearing.
                for (int i=0;i<CBData.PromLocalTip.dados.size();i++){
                    ((CBTabela_Tip23)CBData.PromLocalTip.Lista_Tip23.elementAt(i)).Clear();
                    ((CBTabela_Tip24)CBData.PromLocalTip.Lista_Tip24.elementAt(i)).Clear();
                    ((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).Clear();
                    ((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).after_open();                  
                }
    }
    
    public CHValid_Grp validar_pg(){
        
        // List-level checks come first, followed by the per-row checks.
        CHValid_Grp grp=new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
        CHValid_Grp grp_n_linhas=CBData.PromLocalTip.validar(null);
        
        grp.add_grp(grp_n_linhas);
   
        for (int i=0;i<CBData.PromLocalTip.dados.size();i++){
            // Read before the empty-row test; this tipologia value is passed to every detail check
            // for the row.
            String estab=CBData.PromLocalTip.getColValue("tipologia",i);
            // A row is checked only when it has data and a non-empty tipologia.
            if (!CBData.PromLocalTip.isRowEmpty(i) && !estab.equals("")){
                // Prefix for the 1-based row; index 2 gives "Nº 3 - ".
                String na="Nº "+(i+1)+" - ";
                // Checks run in a fixed order: Tip23 table, text 1, Tip24 table, then texts 2 to
                // 4.
                CHValid_Grp grp_tab1=((CBTabela_Tip23)CBData.PromLocalTip.Lista_Tip23.elementAt(i)).validar(null,na,estab);
                CHValid_Grp grp_txt1=((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).validar_txt_1(null,na,estab);
                CHValid_Grp grp_tab2=((CBTabela_Tip24)CBData.PromLocalTip.Lista_Tip24.elementAt(i)).validar(null,na,estab);
                CHValid_Grp grp_txt2=((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).validar_txt_2(null,na,estab);
                CHValid_Grp grp_txt3=((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).validar_txt_3(null,na,estab);
                CHValid_Grp grp_txt4=((CBRegisto_Tip3)CBData.PromLocalTip.Lista_Tip3.elementAt(i)).validar_txt_4(null,na,estab);
                grp.add_grp(grp_tab1);
                grp.add_grp(grp_txt1);
                grp.add_grp(grp_tab2);
                grp.add_grp(grp_txt2);
                grp.add_grp(grp_txt3);
                grp.add_grp(grp_txt4);
            }
        }                
        return grp;
    }
} //  @jve:decl-index=0:visual-constraint="10,10"
