package fme;

import java.util.Vector;

/**
 * A titled group of validation messages and of sub-groups (a page holds its tables' groups).
 */
class CHValid_Grp {
	String titulo;
	Object dados = null;
	Vector<CHValid_Msg> msgs = new Vector<CHValid_Msg>();
	Vector<CHValid_Grp> grps = new Vector<CHValid_Grp>();

	CHValid_Grp(String titulo) {
		this.titulo = titulo;
	}

	CHValid_Grp(Object dados, String titulo) {
		this.dados = dados;
		this.titulo = titulo;
	}

	void add_msg(CHValid_Msg m) {
		msgs.add(m);
	}

	void add_grp(CHValid_Grp g) {
		if (g != null) grps.add(g);
	}

	int n_msgs() {
		int n = msgs.size();
		for (CHValid_Grp g : grps) n += g.n_msgs();
		return n;
	}

	// Lista os grupos com mensagens, um título e uma mensagem por linha
	void listar(StringBuilder sb, String margem) {
		if (n_msgs() == 0) return;
		sb.append(margem).append(titulo).append('\n');
		for (CHValid_Msg m : msgs)
			sb.append(margem).append("    ").append(m.tipo == 'W' ? "[Aviso] " : "").append(m.msg).append('\n');
		for (CHValid_Grp g : grps) g.listar(sb, margem + "    ");
	}
}
