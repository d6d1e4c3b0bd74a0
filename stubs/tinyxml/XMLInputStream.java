/*
 * Stand-in for tinyxml (see HandlerBase): the text of the document to parse.
 */
package tinyxml;

public class XMLInputStream {

	String texto;

	public XMLInputStream(String texto) {
		this.texto = texto;
	}
}
