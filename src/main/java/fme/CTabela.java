package fme;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Tabela de consulta: linhas String[] com o código na coluna 0 e a designação na coluna 1. Uma
 * tabela fixa lê-se do ficheiro tabelas/<nome>.txt (UTF-8, uma linha por registo, colunas
 * separadas por TAB); uma tabela dinâmica redefine carregar(). As consultas usam a vista dada pelo
 * último set_filter (antes de qualquer filtro, todas as linhas).
 */
class CTabela {

    String nome;
    Vector dados= new Vector();   // todas as linhas
    Vector lista= new Vector();   // linhas do filtro actual
    int filtro_col= -1;
    String filtro_v= "";

    CTabela(String nome) {
        this.nome= nome;
        refresh();  }

    // Linhas da tabela: as do ficheiro de dados
    Vector carregar() {
        Vector v= new Vector();
        InputStream is= CTabela.class.getResourceAsStream("tabelas/"+nome+".txt");
        try {
            BufferedReader in= new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String s;
            while ((s= in.readLine())!=null)
                if (s.length()>0) v.add(s.split("\t", -1));
            in.close();
        } catch (IOException e) { throw new RuntimeException(e); }
        return v;  }

    // Relê as linhas e volta a aplicar o filtro actual
    void refresh() {
        dados= carregar();
        set_filter(filtro_col, filtro_v);  }

    void set_filter(int col, String v) {
        filtro_col= col; filtro_v= v;
        lista= new Vector();
        for (int i=0; i<dados.size(); i++) {
            String r[]= (String[])dados.elementAt(i);
            if (col<0 || r[col].equals(v)) lista.add(r);  }  }

    String lookup(int from, String v, int to) {
        for (int i=0; i<lista.size(); i++) {
            String r[]= (String[])lista.elementAt(i);
            if (r[from].equals(v)) return r[to];  }
        return "";  }

    String getDesign(String code) { return lookup(0, code, 1); }

    int getIndexFromCode(String code) {
        for (int i=0; i<lista.size(); i++)
            if (((String[])lista.elementAt(i))[0].equals(code)) return i;
        return -1;  }

    // Índice da combo: o item 0 é o vazio, a linha i da lista é o item i+1
    String getColFromIndex(int comboIndex, int col) {
        if (comboIndex<1 || comboIndex>lista.size()) return "";
        return ((String[])lista.elementAt(comboIndex-1))[col];  }

    void _populateComboBox(JComboBox cbo, int col) {
        cbo.removeAllItems();
        cbo.addItem("");
        for (int i=0; i<lista.size(); i++)
            cbo.addItem(((String[])lista.elementAt(i))[col]);  }

    void _populateComboBox(JComboBox cbo) { _populateComboBox(cbo, 1); }
}
