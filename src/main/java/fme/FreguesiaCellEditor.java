/*
 * Edits combo-box table cells, starting on a single click. Before each edit it narrows the combo's
 * choices for the edited row by calling the filter method of the CBData object that matches the
 * table's name.
 */
package fme;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

class FreguesiaCellEditor extends DefaultCellEditor {

	FreguesiaCellEditor(JComboBox jc) {
		super(jc);
		this.setClickCountToStart(1);
	}
        /**
         * Calls DefaultCellEditor's stopCellEditing directly.
         */
        void force_stopCellEditing(){
            super.stopCellEditing();
        }
        public Component getTableCellEditorComponent(JTable table,
                 Object value, boolean isSelected, int row, int column) {
            // The table must be named, and any matched table must use a SteppedComboBox, because
            // the component is cast to it.
            Component c=super.getTableCellEditorComponent(table,value,isSelected,row,column);
            if (table.getName().startsWith("PromLocal")){            
                CBTabela_PromLocal pl = CBData.PromLocal; 
                String tab_name=table.getName();            
                // The text after the last underscore picks the data: "0" means CBData.PromLocal,
                // and any other n means element n-1 of ListaCoop.Lista_PromLocal, so a name ending
                // in _3 uses element 2.
                tab_name=tab_name.substring(tab_name.lastIndexOf("_")+1,tab_name.length());
                if (!tab_name.equals("0"))
                    pl = (CBTabela_PromLocal)CBData.ListaCoop.Lista_PromLocal.elementAt(Integer.parseInt(tab_name)-1);
                pl._filter_populate_freguesias((SteppedComboBox)c,row);
            }    
            if (table.getName().equals("PME_Tabela"))  
                 CBData.PME._filter_populate_freguesias((SteppedComboBox)c,row);             
            if (table.getName().equals("QInv_Tabela"))  
                 CBData.QInv._filter_populate_estabs((SteppedComboBox)c,row); 
            if (table.getName().equals("Accoes_Tabela"))  
                 CBData.ListaAccoes._filter_populate_estabs((SteppedComboBox)c,row); 
            if (table.getName().equals("QuadrosTecn_Tabela"))  
                 CBData.QuadrosTecn._filter_populate_estabs((SteppedComboBox)c,row); 
            if (table.getName().equals("DesafiosSocietais_Tabela"))  
                 CBData.DesafiosSocietais._filter_populate_linhas((SteppedComboBox)c,row); 
            if (table.getName().equals("DominiosPrioritarios_Tabela"))  
                 CBData.DominiosPrioritarios._filter_populate_areas((SteppedComboBox)c,row); 
            if (table.getName().startsWith("Formadores")){
                String tab_name=table.getName();
                // Same suffix rule with no "0" case: a name ending in _1 uses element 0 of
                // Lista_Formadores.
                tab_name=tab_name.substring(tab_name.lastIndexOf("_")+1,tab_name.length());
                CBTabela_AccaoFormadores pl = (CBTabela_AccaoFormadores)CBData.ListaAccoes.Lista_Formadores.elementAt(Integer.parseInt(tab_name)-1); 
                pl._filter_populate_formadores((SteppedComboBox)c,row);
            }
   
            return c;
        }	
}
