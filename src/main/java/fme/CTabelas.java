/*
 * Builds the program's shared lookup tables when init() runs. Most of them are plain CTabela
 * objects whose rows come from a resource file. Four of them (Cursos, Atividades, Formadores,
 * EstabsF1) are anonymous subclasses whose carregar() builds the rows from the matching CBData
 * tables instead. The CTabela constructor calls refresh(), so every table, dynamic ones included,
 * loads its rows while it is being constructed. A dynamic table built before its CBData source has
 * started stays empty until refresh() is called on it again.
 */
package fme;

import java.util.Vector;

/**
 * Tabelas de consulta. As fixas lêem-se dos ficheiros tabelas/<nome>.txt; as dinâmicas (Cursos,
 * Atividades, Formadores, EstabsF1) são construídas por refresh() a partir dos dados (CBData).
 * LinhasAtuacaoF1 e ENEIAreaF1 são as linhas de LinhasAtuacao e ENEIArea, filtradas à parte.
 */
class CTabelas {

    /**
     * init() must run before any of these is read; until then each field is null.
     */
    static CTabela AreasFormacao, Atividades, BensServicos, Cae, Concelhos, Cursos,
                   DesafiosSocietais, ENEIArea, ENEIAreaF1, ENEIDominio, EstabsF1, Formadores,
                   Freguesias, Genero, GrauNovidade, LinhasAtuacao, LinhasAtuacaoF1, NUTS_II,
                   NovoExist, Pais, RubricasSNC, TipoDesp, TipoInovacao, TipoMercado, TipoProj,
                   TipologiaEstabs;

    static void init() {
        AreasFormacao=     new CTabela("AreasFormacao");
        BensServicos=      new CTabela("BensServicos");
        Cae=               new CTabela("Cae");
        Concelhos=         new CTabela("Concelhos");
        DesafiosSocietais= new CTabela("DesafiosSocietais");
        ENEIArea=          new CTabela("ENEIArea");
        // This is a second object over the same file as ENEIArea. A set_filter on one changes only
        // that object's lista, so the F1 view can be filtered without touching the other one.
        ENEIAreaF1=        new CTabela("ENEIArea");
        ENEIDominio=       new CTabela("ENEIDominio");
        Freguesias=        new CTabela("Freguesias");
        Genero=            new CTabela("Genero");
        GrauNovidade=      new CTabela("GrauNovidade");
        LinhasAtuacao=     new CTabela("LinhasAtuacao");
        // This is a separate object for the same reason as ENEIAreaF1: its filter is independent
        // of LinhasAtuacao's.
        LinhasAtuacaoF1=   new CTabela("LinhasAtuacao");
        NUTS_II=           new CTabela("NUTS_II");
        NovoExist=         new CTabela("NovoExist");
        Pais=              new CTabela("Pais");
        RubricasSNC=       new CTabela("RubricasSNC");
        TipoDesp=          new CTabela("TipoDesp");
        TipoInovacao=      new CTabela("TipoInovacao");
        TipoMercado=       new CTabela("TipoMercado");
        TipoProj=          new CTabela("TipoProj");
        TipologiaEstabs=   new CTabela("TipologiaEstabs");

        // Cursos: n_ordem, design, nivel, n_horas, n_horas_pos
        Cursos= new CTabela("Cursos") {
            // The CTabela constructor calls this override before the anonymous class's own body
            // runs. It only touches static CBData fields, so nothing in the subclass needs to be
            // set up first. Rows that isRowEmpty reports are skipped, so lista and combo indices
            // count only filled rows.
            Vector carregar() {
                Vector v= new Vector();
                CBTabela t= CBData.Cursos;
                // A source that is null or not yet started gives an empty table rather than an
                // error; a later refresh() picks up the rows.
                if (t==null || !t.started) return v;
                for (int i=0; i<t.dados.size(); i++)
                    if (!t.isRowEmpty(i)) v.add(new String[] { t.getColValue("n_ordem", i),
                            t.getColValue("design", i), t.getColValue("nivel", i),
                            t.getColValue("n_horas", i), t.getColValue("n_horas_pos", i) });
                return v;  } };

        // Atividades: atividade, design, tipologia
        Atividades= new CTabela("Atividades") {
            Vector carregar() {
                Vector v= new Vector();
                CBTabela t= CBData.Atividades;
                if (t==null || !t.started) return v;
                for (int i=0; i<t.dados.size(); i++)
                    if (!t.isRowEmpty(i)) v.add(new String[] { t.getColValue("atividade", i),
                            t.getColValue("design", i), t.getColValue("tipologia", i) });
                return v;  } };

        // Formadores: "I"/"E"+n_ordem, nome, "I"/"E" (internos e depois externos)
        Formadores= new CTabela("Formadores") {
            Vector carregar() {
                Vector v= new Vector();
                // Internal trainers are added first, so they come before external ones in lista
                // and in any combo built from it.
                add_formadores(v, CBData.FormadoresInt, "I");
                add_formadores(v, CBData.FormadoresExt, "E");
                return v;  } };

        // EstabsF1: n_estab, designacao, concelho, empresa ("0" o promotor, k+1 a k-ésima da ListaCoop)
        EstabsF1= new CTabela("EstabsF1") {
            Vector carregar() {
                Vector v= new Vector();
                // Promoter establishments are tagged "0" and the k-th ListaCoop entry is tagged
                // k+1. For example, the establishments of the first cooperating entity carry "1"
                // in column 3.
                add_estabs(v, CBData.PromLocal, "0");
                if (CBData.ListaCoop!=null && CBData.ListaCoop.started)
                    for (int k=0; k<CBData.ListaCoop.Lista_PromLocal.size(); k++)
                        add_estabs(v, (CBTabela)CBData.ListaCoop.Lista_PromLocal.elementAt(k), String.valueOf(k+1));
                return v;  } };
    }

    /**
     * The type letter is prefixed to n_ordem, so internal and external trainers with the same
     * number get distinct codes: n_ordem 3 becomes "I3" or "E3".
     */
    static void add_formadores(Vector v, CBTabela t, String tipo) {
        if (t==null || !t.started) return;
        for (int i=0; i<t.dados.size(); i++)
            if (!t.isRowEmpty(i)) v.add(new String[] { tipo+t.getColValue("n_ordem", i),
                    t.getColValue("nome", i), tipo });  }

    /**
     * n_estab values can repeat across companies. getDesign walks lista in order, so it returns
     * the designation of the first matching row, which is the promoter's when the promoter has
     * that number.
     */
    static void add_estabs(Vector v, CBTabela t, String empresa) {
        if (t==null || !t.started) return;
        for (int i=0; i<t.dados.size(); i++)
            if (!t.isRowEmpty(i)) v.add(new String[] { t.getColValue("n_estab", i),
                    t.getColValue("designacao", i), t.getColValue("concelho", i), empresa });  }
}
