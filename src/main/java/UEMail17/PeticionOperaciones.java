package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import tinyxml.XMLInputStream;
import tinyxml.XMLParser;

/**
 * Permite realizar las peticiones de operaciones genéricas al servidor
 *
 * Validación de usuario, alta de usuario, cambio de password y modificación de la
 * configuración de cuentas del cliente.
 *
 * Cada una de estas operaciones han sido agrupadas por su similitud de comportamiento
 * tanto en la realización de la petición como en la recepción del resultado y la muestra
 * al usuario de los datos recibidos.
 *
 */

public class PeticionOperaciones extends TimerTask
{
	/**Display asociado al dispositivo.*/
	private Display display;
	/**Objeto padre*/
	private Displayable parent;
	/**Identificador indicando el tipo de operación*/
	private int tipoPeticion;
	/**Temporizador*/
	private Timer t0;
	/**Indicador que muestra al usuario el tiempo trascurrido desde la operación es solicitada*/
	private IndicadorPeticion ip = null;
	/**Petición GET al servidor*/
	private PeticionServlet peticion;
	/**Resultado que devuelve el servidor como consecuencia de la operación realizada*/
	private String rstdo;
	/**Resultado de la petición se extrae de rstdo*/
	private String rstdoPeticion;
	/**Manejador con el formato de las transacciones*/
	private FormatoTransaccion fTrans=null;
	/**Resultado de la consulta al servidor*/
	private String rstdoTransaccion;
	/**Identificador de sesión*/
	private String idSesion;
	/**Anuncio*/
	private String anuncio;
	/**Duración*/
	private int duracion;
	/**Base de datos por la que se guarda el el idSesión*/
	private RecordStore record;
	/**Identificador de usuario*/
	private String id;
	/**Password*/
	private String password;
	boolean modificar;
	/**Booleano que indica que la operación ha sido detenida*/
	private boolean stopped = false;
	
	/**Mensaje que se muestra cuando se realiza correctamente la operación*/
	private String msgOK;
	/**Mensaje que se muestra cuando la operación no se realiza correctamente*/	
	private String msgError;
	/**Mensaje de error específico del alta de usuario*/
	private String msgErrorAlta;
	/**Mensaje de error específico del proceso de login*/
	private String msgErrorLogin;

	/**
	 * Constructor. Establece los textos de los mensajes según el idioma configurado.
	 * El tipo de operación determina los métodos encargados del manejo de estas operaciones
	 * @param t0 temporizador asociado a ip
	 * @param ip indicador de tiempo transcurrido
	 * @param display del dispositivo
	 * @parent objeto padre asociado a la operación
	 * @param tipoPeticion identificador del tipo de operación solicitada
	 *
	 */
	public PeticionOperaciones(	Timer t0, IndicadorPeticion ip,
						  	Display display, Displayable parent,int tipoPeticion)
	{

		this.t0 = t0;
		this.ip = ip;
		this.display = display;
		this.parent = parent;
		this.tipoPeticion = tipoPeticion;

		try{
			// Same language rule as the other requests: only "Español" selects Spanish, and
			// failures are logged and leave the texts unset.
			RecordStore record = RecordStore.openRecordStore("Lenguaje",true);
			String lenguaje = new String(record.getRecord(1));
			if(lenguaje.equals("Español")){
				msgOK = "La operación se ha realizado satisfactoriamente";
				msgError = "Error, no ha podido realizarse la operación";
				msgErrorAlta = "El usuario introducido ya existe";
				msgErrorLogin = "Login y/o password incorrecto";
			}
			else{
				msgOK = "Operation successful";
				msgError = "Operation not successful";
				msgErrorAlta = "User exists. Try another one";
				msgErrorLogin = "Invalid user and/or password";
			}
			record.closeRecordStore();
		}
		catch(Exception e){System.out.println("Excepcion "+e.toString());}
	}


	/**
	 *Operación que se inicializa al ejecutar PeticionOperaciones.
	 *
	 *En función del tipo de peticion recibida se realiza un determinado tipo de operación.
	 *En el caso de realizarse correctamente, se muestran en pantalla los datos asociados a
	 *la operación, bien un error, bien la confirmación de realización correcta de la operación.
	 *
	 */
	public void run()
	{
		// 1 is sign-up and 2 is login, both built here from id and password. 3 and 4 use the
		// request given to setPeticion, which must be called first.
		try {
			switch (tipoPeticion){
				case 1:
				case 2:
					peticionAccesoUEMail();
					break;
				case 3:
					peticionConfCuentas();
					break;
				case 4:
					peticionCambiarPassword();
					break;
			}
		}
		finally {
			// ip and t0 are stopped here even when the operation was stopped or failed.
			ip.stop();
			ip.cancel();
			t0.cancel();
		}
	}

	/**
	 * Función que realiza una petición alta en el sistema w3mail o al login , en función del
	 * modificador.
	 * En el caso de no poderse realizar correctamente se informa del tipo de error.
	 * En el caso de realizarse correctamente, se realiza el acceso a UEMAil
	 * indicando que se ha realizado una alta el caso de que el usuario no
	 * existiese y se accede al menu
	 *
	 */
	private void peticionAccesoUEMail(){

		//alta
		if(this.tipoPeticion==1){
			peticion = new PeticionServlet("1", "J2MESesion.jsp", "J2MESesion.jsp");
			peticion.urlAlta(this.id, this.password);
		}
		//login
		else{
			peticion = new PeticionServlet("2", "J2MESesion.jsp", "J2MESesion.jsp");
			peticion.urlAutentificacion(this.id, this.password);
		}

		try{
			rstdo = peticion.getPeticion();
			// The result, session id, anuncio and duracion come from static getters of
			// FormatoTransaccion, read right after formatResultado. A duracion that is not
			// numeric, as when no reply was ever read, ends here with the result read so far.
			FormatoTransaccion.formatResultado(rstdo);
			rstdoPeticion= FormatoTransaccion.getResultadoTransaccion();
			idSesion = FormatoTransaccion.getIdSesion();
			anuncio=FormatoTransaccion.getAnuncio();
			duracion=Integer.parseInt(FormatoTransaccion.getDuracion());

		}
		catch (Exception e)
		{
			System.out.println("Excepción petición servlet: " +e.toString());
		}
		// The session id is stored as record 1 of "Sesion", replacing it if the store already has
		// records. This happens before the stop check and whatever the result, and any failure
		// here is ignored.
		try{
			// Se almacena el idSesión en la BD Sesion
			record= RecordStore.openRecordStore("Sesion", true);
			if(record.getNumRecords()>0){
				record.setRecord(1, idSesion.getBytes(), 0, idSesion.length());
	 		}
	 		else{
	 			record.addRecord(idSesion.getBytes(), 0, idSesion.length());
	 		}

			record.closeRecordStore();
		 }
		 catch(Exception e){}

		// Any integer result counts as success, so "0" or "5" open the menu. "-1" or a non-numeric
		// value fall to the error path.
		int res;
		try {
                	res= Integer.parseInt(rstdoPeticion);

            	}
            	catch(Exception e){
                	System.out.println(e.toString());
			res=-1;
		}

		if(!stopped){
			if(res!=-1){
				J2MEMenu menuPrincipal= new J2MEMenu(display,parent);

				if (anuncio.equals("0")){
					J2METransaccion.show(display, msgOK, menuPrincipal );
				}
				else{
					J2MEPublicidad.showPublicidad(display, menuPrincipal, duracion, anuncio);
				}
			}
			else{
				// On failure a fresh form is shown after the message: J2MEAlta for sign-up,
				// J2MELogon for login.
				if(this.tipoPeticion==1){
					J2MEAlta alta= new J2MEAlta(display, parent);
					J2METransaccion.show(display, msgErrorAlta, alta );
				}
				else{
					J2MELogon logon= new J2MELogon(display, parent);
					J2METransaccion.show(display, msgErrorLogin, logon );
				}
			}
		}
	}

	/**
	 * Función que permite enviar la petición al servidor y mostrar el resultado
	 * de la operación realizada
	 *
	 * En caso de realizarse correctamente se muestra un mensaje informando de ello
	 * En en caso contrario se muestra un mensaje de error
	 *
	 */
	private void peticionConfCuentas()
	{
		try
		{
			// peticion must be set by a prior setPeticion. This response is parsed with
			// datosResultado, not formatResultado.
			rstdo = peticion.getPeticion();
			FormatoTransaccion.datosResultado(rstdo);
			rstdoTransaccion= FormatoTransaccion.getResultadoTransaccion();
			anuncio=FormatoTransaccion.getAnuncio();
			duracion=Integer.parseInt(FormatoTransaccion.getDuracion());
		}
		catch (IOException e)
		{
			System.out.println("Excepción petición servlet: " +e.toString());
			rstdo = "";
		}

		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
	  			J2METimeout.show(display);
	  		}
	  		else{
				int res;
				try {

					// Same result rule as login: only -1 or a non-numeric result is an error, and
					// every screen returns to parent.
					res= Integer.parseInt(rstdoTransaccion);
				}
				catch(Exception e){
					res=-1;
				}
				if(res!=-1){
					if (anuncio.equals("0")){
						J2METransaccion.show(display, msgOK, parent);
					}
					else{
						J2MEPublicidad.showPublicidad(display, parent, duracion, anuncio );
					}
				}
				else{
					J2METransaccion.show(display, msgError, parent);
				}
			}
		}
	}


	/**
	 * Función que se ocupa de la realización y muestra de resultado de
	 * la operación cambio de password de usuario
	 *
	 * Se crea un objeto xml y un objeto parse propio de tinyXML para la realización de la
	 * petición. A su vez se crea un handler para poder recibir las respuestas en el formato
	 * XML esperado.
	 * Posteriormente una vez obtenido el resultado de la operación se mostrar en la ventana
	 * anterior o bien se informa del tipo de error.
	 *
	 */
	private void peticionCambiarPassword()
	{
		try
		{
			rstdo = peticion.getPeticion();
		}
		catch (IOException e)
		{
			System.out.println("Excepción petición servlet: " +e.toString());
			rstdo = "";
		}

		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
  				 J2METimeout.show(display);
  			}
  			else{
  				// The reply is parsed as XML by tinyxml with HandlerModPassword. If parsing
  				// throws, rstdo still holds the raw reply and is compared as is.
  				XMLInputStream xis = new XMLInputStream(rstdo);
				XMLParser parser = new XMLParser();
				//se crea un Handler que permite recibir la salida XML
				HandlerModPassword handler = new HandlerModPassword();
				parser.setDocumentHandler(handler);
				parser.setInputStream(xis);
				try{
					parser.parse();
					rstdo = handler.getResultado();
				}
				catch(Exception e){System.out.println("CambiarPassword::obtenerPassword() Excepcion: "+e.getMessage());}

				// Only exactly "1" counts as success.
				if(rstdo.equals("1")){
					J2METransaccion.show(display, msgOK, parent);
				}
				else{
					J2METransaccion.show(display, msgError, parent);
				}
			}
		}
	}

	/**
	 * Método que detiene la operación
	 *
	 */
	public synchronized void stop()
	{
		// Only sets the flag; a request in progress still completes, and its result is not shown.
		stopped = true;

	}


	/**
	 * Permite establecer el identificador asociado a una cuenta
	 *
	 */
	public void setId(String id){
        	this.id=id;
	}

	/**
	 * Permite establecer la password asociada a una cuenta
	 *
	 */
	public void setPassword(String password){
		this.password= password;
	}

	/**
	 * Permite establecer una petición
	 *
	 */
	public void setPeticion(PeticionServlet peticion){
        	this.peticion=peticion;
	}


}
