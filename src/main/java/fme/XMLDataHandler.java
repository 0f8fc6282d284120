package fme;

/**
 * Receives the elements of its section while a candidacy file is read: xmlBegin for every
 * element opened (by path, "/fme/ListaAccoes/Reg"), xmlValue for every leaf element read.
 */
interface XMLDataHandler {
	void xmlBegin(String path);
	void xmlValue(String tag, String v);
	String xmlPrint();
}
