/*
 * Static string helpers: one replaces every occurrence of a substring, the other extracts trimmed
 * text between two markers.
 */
package UEMail17;

	public class utilidades {
	  
	  /**
	   * Copies the text between matches and appends soltar for each one; "a-b-c" with "-"→"+"
	   * gives "a+b+c".
	   */
	  public static String reemplazaCadena(String cadena, String atrapar, String soltar) {
	    String texto = "";
	    int indice = 0; 
	    int old_indice = 0;
	    int TAM_ATRAPAR = atrapar.length();
	    do {
	      indice = cadena.indexOf(atrapar,old_indice);
	      if (indice != -1) {
	        texto += cadena.substring(old_indice, indice) + soltar;
	        old_indice = indice + TAM_ATRAPAR;
	      } else 
	        texto += cadena.substring(old_indice);
	    } while ((indice != -1) && (old_indice < cadena.length()));
	    return texto;
	  }
	  
	  
	  public static String getCadena( String origen, String cadenaInicial, String cadenaFinal, int desplazamiento) {
	    // Both markers must be found at or after desplazamiento: for "<a>x</a>" the bounds are 3
	    // and 4, giving "x". A missing marker yields index -1 and a
	    // StringIndexOutOfBoundsException.
	    return origen.substring( (origen.indexOf( cadenaInicial, desplazamiento) + cadenaInicial.length() ), origen.indexOf(cadenaFinal, desplazamiento)).trim();
	  }
	}
