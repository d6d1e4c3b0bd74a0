/*
 * Builds a GET request for a servlet on the server named by the MIDlet-Conexion property, and
 * returns the response body as a string. The constructor reads the session id from record 1 of the
 * "Sesion" store and starts the query with the action and view parameters. One or more url* or
 * set* calls then append the remaining parameters to the shared url field, and getPeticion sends
 * the request. getPeticion skips the response headers, reads the body up to the closing
 * "</respuesta>" tag, and returns that text, or "TIMEOUT" when the body contains "</timeout>".
 */
package UEMail17;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

public class PeticionServlet {

  /**
   * Used twice: as the Connector.open target and, from the text after "//", as the Host header
   * value.
   */
  private String server; 
  private String versionUEMail;
  /**
   * Grows by appending only, so each parameter method adds its keys again if called twice;
   * getPeticion sends whatever has been appended up to that call.
   */
  private String url; 
  private StreamConnection conexion = null;
  private OutputStream os = null;
  private String str;
  private String accion, vistaOk, vistaError, idSesion; 
  private RecordStore record;
  private boolean casoEnvio = false;
  private boolean casoLectura = false; 
  private String Tema,Contenido;
  private List screen; 
  private int posicion = 0;
  private boolean indicadorPeticion = false;  
  
  public PeticionServlet(String a, String o, String no)  {
	  // Both properties come from the MIDlet's descriptor through the static instance, so a uemail
	  // object must already exist.
	  server = uemail.getInstance().getAppProperty("MIDlet-Conexion");
	  versionUEMail = uemail.getInstance().getAppProperty("MIDlet-Web-Application");
	  // With a MIDlet-Web-Application value of "app" this yields "/app/FrontalServlet?".
	  url = "/" + versionUEMail  + "/FrontalServlet?";
	  idSesion = null;
	  try {
	    record =  RecordStore.openRecordStore("Sesion", true);
	    // Record 1 holds the session id bytes; if the store is empty or the record is absent the
	    // exception is swallowed and idSesion stays null.
	    idSesion = new String(record.getRecord(1));
	    record.closeRecordStore();
	  }
	  catch (Exception e) {}
	  casoEnvio = false;
	  accion = a;
	  vistaOk = o;
	  vistaError = no;
	  // A null idSesion concatenates as the text "is=null"; the a, o and no values are appended as
	  // given, without codificaParametro.
	  url +="is="+idSesion+"&cli=J2ME"+"&a="+a+"&o="+o+"&no="+no;
  }
  
  public void urlAutentificacion(String id, String pass) {

	  url += "&id=" + codificaParametro(id) + "&pass=" + codificaParametro(pass);
  }  
  
  public void urlAlta(String nick, String pass) {

	  url += "&nick=" + codificaParametro(nick) + "&pass=" + codificaParametro(pass);
  }

  public void urlPerfilEntrante (String op, String Servidor, String Dominio, String Nombre_Usuario, String Password_Usuario,  
		  int getMail, int borrar, int mantener, int defecto, String va_f, String va_t, String va_w) { 

	  url += "&op=" + op + "&s=" + codificaParametro(Servidor) + 
              "&d=" + codificaParametro(Dominio) + 
              "&nu=" + codificaParametro(Nombre_Usuario) +
              "&pu=" + codificaParametro(Password_Usuario);

	  // Each of the four int flags maps 0 to "S" and any other value to "N", so getMail=1 sends
	  // gm=N.
	  String txGetMail = "S";
	  if( getMail != 0 ) 
		  txGetMail = "N";
	  String txBorrar = "S";
	  if( borrar != 0 )
		  txBorrar = "N";
	  String txMantener = "S";
	  if( mantener != 0 )
		  txMantener = "N";
	  String txDefecto = "S";
	  if( defecto != 0 )
		  txDefecto = "N";
	  
	  url += "&gm=" + txGetMail + "&b=" + txBorrar + "&m=" + txMantener + "&def=" + txDefecto;
	  
	  // The f, t and w values are sent only when mantener was 0, i.e. the keep flag became "S".
	  if( txMantener.equals("S") ) {
		  url += "&f=" + codificaParametro(va_f) + 
		  "&t=" + codificaParametro(va_t) + 
		  "&w=" + codificaParametro(va_w);
	  }  
  }

	public void urlPerfilSaliente (String op, String Servidor, String Dominio, String Usuario,  
	int ponNombre, int defaultDesde) { 
	
	url += "&op=" + op + "&s=" + codificaParametro(Servidor) + 
	       "&d=" + codificaParametro(Dominio) + 
	       "&u=" + codificaParametro(Usuario);

	String txPonNombre = "S";
	if( ponNombre != 0 ) 
	txPonNombre = "N";
	String txDefectoDesde = "S";
	  if( defaultDesde != 0 )
	      txDefectoDesde = "N";
	  
	  // The ponNombre flag travels under the gm key and defaultDesde under def, with the same
	  // 0→"S" mapping.
	  url += "&gm=" + txPonNombre + "&def=" + txDefectoDesde ;
	  
}

  public void urlLectura(String op, String ic) {

    // Only ic is percent-encoded; op is appended as given, as in every other url* method.
    url += "&op=" + op + "&ic=" + codificaParametro(ic);
    casoLectura = true; 
  }  

  public void setIndice (int indice) {

	  // An int needs no encoding; for example 3 appends "&indice=3".
	  url += "&indice=" + indice;
  }

  public void setPaginacion(int pag){
	  url += "&pag=" + pag;
  }

  public void urlBusqueda(String op, String Filtro, String Remitente, String Cadena_Busqueda) {

    // Here the f key carries the filter, whereas urlEnvio uses f for the sender.
    url += "&op=" + op + "&f=" + codificaParametro(Filtro);   // filtro
    url += "&to=" + codificaParametro(Remitente)+  "&t=" + codificaParametro(Cadena_Busqueda);
    casoLectura = true; 
  }

  public void urlEnvio(String op, String Remitente, String Destinatario, String Tema, String Contenido, String ic, boolean casoEnvio) {

    	url += "&op=" + op + "&f=" + codificaParametro(Remitente)+  "&to=" + codificaParametro(Destinatario);
    	url +=  "&t=" + codificaParametro(Tema) + "&c=" + codificaParametro(Contenido);
    	// The raw, unencoded subject and body are kept alongside the encoded copies in the url.
    	this.Tema = Tema;
    	this.Contenido = Contenido;
    	this.casoEnvio = casoEnvio;
        // The account id is added only for op "2"; a null op throws NullPointerException here.
        if( op.equals("2")) {
             url += "&ic=" + codificaParametro(ic);
        }
  }
  
  public void urlCambiarPassword(String op, String pass) {

    url += "&op=" + op + "&pass=" + codificaParametro(pass);
  }

  public void urlOperacion(String op) {

    url += "&op=" + op; 
  }

  public void urlCuenta(String ic) {

    url += "&ic=" + codificaParametro(ic); 
  }
  
  /**
   * Opens a fresh connection on every call and returns "" when the connection, write or read
   * fails, because such exceptions are caught below and resultado keeps its initial value.
   */
  public String getPeticion() throws IOException {

	  posicion = 0; 
	  final int CABECERA_P0         = 0;
	  final int CABECERA_P1         = 1;
	  final int CABECERA_P2         = 2;
	  final int CABECERA_P3         = 3;
	  final int CABECERA_FIN        = 4;
	  
	  final int CIERRE_P0 = 0;
	  final int CIERRE_P1 = 1;
	  final int CIERRE_P2 = 2;
	  final int CIERRE_P3 = 3; 
	  final int CIERRE_P4 = 4; 
	  final int CIERRE_P5 = 5; 
	  final int CIERRE_P6 = 6; 
	  final int CIERRE_P7 = 7; 
	  final int CIERRE_P8 = 8; 
	  final int CIERRE_P9 = 9; 
	  final int CIERRE_P10 = 10; 
	  final int CIERRE_P11 = 11; 
	  final int CIERRE_FIN = 12; 
	  
	  String resultado = "";
	  DataInputStream is = null;
	  OutputStream os = null;
	  char caracter;
	  boolean fin;
	  StringBuffer buffer = new StringBuffer(); 
	  String request = "";
      fin = false;
      int estado = CABECERA_P0;
      // If opening fails, conexion stays null, openDataInputStream throws NullPointerException,
      // and the catch block leaves the result empty.
      establecerConexion(); 
      try
      {
        is = conexion.openDataInputStream();
        os = conexion.openOutputStream();

        // HTTP/1.1 asks for the Host header: the host and port of MIDlet-Conexion.
        request = "GET " + url + " HTTP/1.1\r\n" + "Host: " + server.substring(server.indexOf("//") + 2) + "\r\n" + "\r\n\r\n";
        
        os.write(request.getBytes());
        os.flush();
        
         // The header states track the sequence CR LF CR LF: each expected byte advances one
         // state, and any other byte drops back to CABECERA_P0, so "OK\r\nDate: x\r\n\r\n" reaches
         // CABECERA_FIN only on its final LF.
         while( !fin ) {
        	 
           switch( estado ) {    
           
             // readUnsignedByte maps each byte to one char, so a multi-byte UTF-8 sequence in the
             // reply becomes several chars rather than one.
             case CABECERA_P0 : caracter = (char)is.readUnsignedByte(); // 0x0d
                                   buffer.append(caracter);
                                   
                                   if( caracter == '\r' ) 
                                	   estado = CABECERA_P1;
                                   break;
                              
             case CABECERA_P1 :  caracter = (char)is.readUnsignedByte(); // 0x0a
                                     
                                   buffer.append(caracter);                             
                                   if( caracter == '\n' ) 
                                	   estado = CABECERA_P2;
                                   else estado = CABECERA_P0;
                                   break;
                                   
             case CABECERA_P2 : caracter = (char)is.readUnsignedByte(); // 0x0d 
                                    buffer.append(caracter);
                                   if( caracter == '\r' ) 
                                	   estado = CABECERA_P3;
                                   else estado = CABECERA_P0;
                                   break;
                                   
             case CABECERA_P3 : caracter = (char)is.readUnsignedByte(); // 0x0a 
                                   buffer.append(caracter);
                                   if( caracter == '\n' ) 
                                	   estado = CABECERA_FIN;
                                   else estado = CABECERA_P0;
                                   break;

             // Cuerpo: se lee hasta encontrar la etiqueta de cierre </respuesta>. If the server
             // closes first, readUnsignedByte throws EOFException and the result stays empty.
             case CABECERA_FIN : buffer.delete(0, buffer.length());
            	                 int estadoCierre = CIERRE_P0; 
              
            	                 // Each state expects the next character of "</respuesta>", and a
            	                 // mismatch restarts at CIERRE_P0; the inner loop exits only after
            	                 // the final '>' has been read.
            	                 while( estadoCierre != CIERRE_FIN ) {
            	                	 
            	                 caracter = (char)is.readUnsignedByte();
                              	   buffer.append(caracter);
                              	 
                              	switch( estadoCierre  ) {
                              	
                              	    case CIERRE_P0 : if( caracter == '<' ) estadoCierre = CIERRE_P1;
                                                      break;
		
		            		        case CIERRE_P1 : if( caracter == '/' ) estadoCierre = CIERRE_P2;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P2 : if( caracter == 'r' ) estadoCierre = CIERRE_P3;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P3 : if( caracter == 'e' ) estadoCierre = CIERRE_P4;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P4 : if( caracter == 's' ) estadoCierre = CIERRE_P5;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P5 : if( caracter == 'p' ) estadoCierre = CIERRE_P6;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P6 : if( caracter == 'u' ) estadoCierre = CIERRE_P7;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P7 : if( caracter == 'e' ) estadoCierre = CIERRE_P8;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P8 : if( caracter == 's' ) estadoCierre = CIERRE_P9;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P9 : if( caracter == 't' ) estadoCierre = CIERRE_P10;
		                                              else estadoCierre = CIERRE_P0;	
		                                              break;

		            		        case CIERRE_P10 : if( caracter == 'a' ) estadoCierre = CIERRE_P11;
		                                               else estadoCierre = CIERRE_P0;	
		                                               break;

		            		        case CIERRE_P11 : if( caracter == '>' ) estadoCierre = CIERRE_FIN;
		                                               else estadoCierre = CIERRE_P0;	
		                                               break;
		           
		           		            default :         estadoCierre = CIERRE_P0;                              		     
                      
                              	}
                              	
            	                 }         	            
            	           // Setting fin ends the outer loop after this single body read.
            	           fin = true;
            	           resultado = buffer.toString();
            	           // The trim removes the CR/LF and spaces that may surround the body.
            	           resultado = resultado.trim();                                                                                        
            }//switch
         }// while
         
      }
      catch(Exception e) {
    	  // The exception is only logged, so callers must treat an empty string as a failed
    	  // request.
    	  System.out.println("Excepcion al leer " + e.toString());
    	  e.printStackTrace();
      }
      finally {
    	  // Cerrar los flujos y la conexion
    	  if( is != null )
    		  is.close();
    	  // Each close runs only for the stream or connection actually opened; an IOException
    	  // thrown from close propagates to the caller.
    	  if( os != null )
    		  os.close();
    	  if( conexion != null ) 
    		  conexion.close();
      }

      
      // Control de la Sesion
      if (resultado.indexOf("</timeout>")!=-1) {
    	  // "TIMEOUT" is a sentinel that replaces the whole body whenever "</timeout>" appears
    	  // anywhere in it.
    	  resultado = "TIMEOUT" ;
      }
     
         return resultado;
  }

  public void establecerConexion() { 
    
    try {
      // Passing true as the third argument asks for timeout exceptions. On failure conexion is
      // left unchanged, which is null on a new object.
      conexion = (StreamConnection) Connector.open(server,Connector.READ_WRITE,true);
    }
    catch (Exception e) {
    	System.out.println("Error conexion " + e.toString());
    	e.printStackTrace();
    }
  }

  public void setCasoLectura() {
    casoLectura = true; 
  }

  public void setScreen(List m) {
	  screen = m; 
  }

  public void setIndicadorPeticion() {  
	  indicadorPeticion = true;
  }

  /**
   * Percent-encodes the default-charset bytes of valor, keeping only letters, digits and "-_.*";
   * "a b" becomes "a%20b". A space gives %20, not '+', and a null valor throws
   * NullPointerException.
   */
  private static String codificaParametro(String valor) {
	  final String HEX = "0123456789ABCDEF";
	  byte[] bytes = valor.getBytes();
	  StringBuffer sb = new StringBuffer();
	  for (int i = 0; i < bytes.length; i++) {
		  // Masking turns negative bytes from non-ASCII characters into 128..255, which keeps b >>
		  // 4 within the 16 HEX digits.
		  int b = bytes[i] & 0xff;
		  char c = (char) b;
		  if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
				  || c == '-' || c == '_' || c == '.' || c == '*') {
			  sb.append(c);
		  } else {
			  sb.append('%');
			  sb.append(HEX.charAt(b >> 4));
			  sb.append(HEX.charAt(b & 0x0f));
		  }
	  }
	  return sb.toString();
  }
}
