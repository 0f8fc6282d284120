package fme;

/**
 * Verificações dos valores escritos nas células (último argumento de CHTabColModel). Um valor
 * vazio passa sempre; as variantes _0 aceitam zero, as outras pedem um valor maior que zero.
 */
class CFLib {
	static final String VLD_NIF = "nif";
	static final String VLD_PERC = "perc";
	static final String VLD_PERC_0 = "perc_0";
	static final String VLD_ANO = "ano";
	static final String VLD_ANO_MES = "ano_mes";
	static final String VLD_INT = "int";
	static final String VLD_NUM = "num";
	static final String VLD_NUM_0 = "num_0";
	static final String VLD_VALOR = "valor";
	static final String VLD_VALOR_0 = "valor_0";

	// null quando o valor serve, senão o motivo da recusa
	static String validar(String tipo, String v) {
		if (tipo == null || v == null) return null;
		v = v.trim();
		if (v.length() == 0) return null;
		boolean zero = tipo.endsWith("_0");
		if (tipo.equals(VLD_NIF))
			return nif_ok(v) ? null : "NIF inválido";
		if (tipo.equals(VLD_ANO))
			return v.matches("\\d{4}") ? null : "Ano inválido (aaaa)";
		if (tipo.equals(VLD_ANO_MES))
			return v.matches("\\d{4}-(0[1-9]|1[0-2])") ? null : "Data inválida (aaaa-mm)";
		if (tipo.equals(VLD_INT))
			return v.matches("\\d+") ? null : "Valor inteiro inválido";
		if (tipo.startsWith(VLD_NUM)) {
			if (!v.matches("\\d+")) return "Número inteiro inválido";
			return zero || Long.parseLong(v) > 0 ? null : "O valor tem de ser maior que zero";
		}
		if (!v.matches("\\d+([.,]\\d{1,2})?")) return "Valor inválido (até duas casas decimais)";
		double d = _lib.to_double(v);
		if (!zero && d == 0) return "O valor tem de ser maior que zero";
		if (tipo.startsWith(VLD_PERC) && d > 100) return "Percentagem inválida (0 a 100)";
		return null;
	}

	// NIF português: nove dígitos, o último é o dígito de controlo (módulo 11)
	static boolean nif_ok(String v) {
		if (!v.matches("\\d{9}")) return false;
		int soma = 0;
		for (int i = 0; i < 8; i++) soma += (v.charAt(i) - '0') * (9 - i);
		int dc = 11 - soma % 11;
		if (dc >= 10) dc = 0;
		return dc == v.charAt(8) - '0';
	}
}
