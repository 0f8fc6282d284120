package fme;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Conversões e formatos comuns.
 */
class _lib {

	// "<tag>valor</tag>" com os caracteres reservados do XML escapados
	static String xml_encode(String tag, String v) {
		if (v == null) v = "";
		StringBuilder s = new StringBuilder();
		for (char c : v.toCharArray()) {
			switch (c) {
			case '&': s.append("&amp;"); break;
			case '<': s.append("&lt;"); break;
			case '>': s.append("&gt;"); break;
			case '"': s.append("&quot;"); break;
			default: s.append(c);
			}
		}
		return "<" + tag + ">" + s + "</" + tag + ">\n";
	}

	// Aceita vírgula ou ponto decimal; vazio ou inválido vale 0
	static double to_double(String v) {
		if (v == null) return 0;
		v = v.trim().replace(',', '.');
		if (v.length() == 0) return 0;
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int to_int(String v) {
		return (int) to_double(v);
	}

	// Arredonda a duas casas decimais
	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	// Valor sem casas decimais desnecessárias, com ponto decimal: 75 -> "75", 33.333 -> "33.33"
	static String to_string(double v) {
		DecimalFormat f = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		return f.format(round(v));
	}

	// Valor para mensagens: 1234.5 -> "1.234,50"
	static String to_format(double v) {
		DecimalFormat f = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(new Locale("pt", "PT")));
		return f.format(v);
	}

	// Legenda "2.1 Lista de Ações": título sem o número da página
	static String get_titulo(String caption) {
		int i = caption.indexOf(' ');
		if (i > 0 && Character.isDigit(caption.charAt(0))) return caption.substring(i + 1);
		return caption;
	}

	// Legenda "2.1 Lista de Ações": o número da página
	static String get_pagina(String caption) {
		int i = caption.indexOf(' ');
		if (i > 0 && Character.isDigit(caption.charAt(0))) return "Pág. " + caption.substring(0, i);
		return "";
	}

	// Título de coluna em texto simples
	static String sem_html(String s) {
		if (s == null) return "";
		return s.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").replaceAll("\\s+", " ").trim();
	}
}
