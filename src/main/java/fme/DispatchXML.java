package fme;

/**
 * A section that hands its nested sections to other handlers while a file is read.
 */
interface DispatchXML {
	void xmlBegin(String path);
	XMLDataHandler getHandler(String path);
}
