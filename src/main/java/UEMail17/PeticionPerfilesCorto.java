package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

/**
 * Permite realizar las peticiones cortas de operaciones sobre perfiles al servidor
 *
 * Con esta clase se descargan las cuentas al cliente.
 *
 * Las acciones son:
 * 	- Obtención de una y un listado de cuentas entrantes
 * 	- Obtención de una y un listado de cuentas salientes
 * 
 */

public class PeticionPerfilesCorto extends TimerTask
{
	/**Resultado que devuelve el servidor como consecuencia de la operación realizada */
	private String rstdo;
	/**Display asociado al dispositivo.*/
	private Display display;
	/**Objeto padre*/
	private Displayable parent;
	/**Petición GET al servidor*/
	private PeticionServlet peticion = null;
	/**Temporizador*/
	private Timer t0;
	/**Indicador que muestra al usuario el tiempo trascurrido desde la operación es solicitada*/
	private IndicadorPeticion ip = null;
	/**Identificador indicando el tipo de operación*/
	private int tipoPeticion;
	/**Indica el perfil que está asociado a la cuenta a obtener*/
	private Vector perfiles = null;
	/**Booleano que indica que la operación ha sido detenida*/
	private boolean stopped = false;
	/**Mensaje que se muestra cuando la operación no se realiza correctamente*/
	private String msgError;
	/**Mensaje informativo de la inexistencia de cuentas salientes asociadas a una cuenta*/
	private String msgPSaliente;
	/**Mensaje informativo de la inexistencia de cuentas entrantes asociadas a una cuenta*/
	private String msgPEntrante;
	/**Titulo que mostrar en la operación de lectura de correo*/
	private String titleLectura;
	/**Titulo que mostrar en la operación de envio de correo*/
	private String titleEnvio;


	/**
	 * Constructor.
	 * Su función es obtener una o un vector con las cuentas entrantes o
	 * salientes para el menú de lectura o envio de correo
	 * @param t0 temporizador asociado a ip
	 * @param ip indicador de tiempo transcurrido
	 * @param display del dispositivo
	 * @parent objeto padre asociado a la operación
	 * @param tipoPeticion identificador del tipo de operación solicitada
	 *
	 */
	public PeticionPerfilesCorto(Timer t0, IndicadorPeticion ip,
					Display display, Displayable parent, int tipoPeticion)
	{

		this.t0 = t0;
		this.ip = ip;
		this.display = display;
		this.parent = parent;
		this.tipoPeticion = tipoPeticion;

		try{
			RecordStore record = RecordStore.openRecordStore("Lenguaje",true);
			// Titles are set on parent only when no list is shown; only "Español" selects Spanish.
			String lenguaje = new String(record.getRecord(1));
			if(lenguaje.equals("Español")){
				msgError = "Error, no ha podido realizarse la operación";
				msgPSaliente = "No existen cuentas salientes";
				msgPEntrante = "No existen cuentas entrantes";
				titleLectura = "Lectura Correo";
				titleEnvio = "Envio Correo";
			}
			else{
				msgError = "Operation not successful";
				msgPSaliente = "Not outbox accounts specified";
				msgPEntrante = "Not inbox accounts specified";
				titleLectura = "Fetch Mail";
				titleEnvio = "Send Mail";
			}
			record.closeRecordStore();
		}
		catch(Exception e){System.out.println("Excepcion "+e.toString());}
	}

	/**
	 *Operación que se inicializa al ejecutar PeticionPerfilesCorto.
	 *
	 *En función del tipo de peticion recibida se realiza un determinado tipo de operación.
	 *En el caso de realizarse correctamente, se muestran en pantalla los datos asociados a
	 *la operación, bien un error, bien la lista de cuentas o un mensaje informando de que
	 *no hay cuentas.
	 *
	 */
	public void run()
	{
		// 1 lists incoming accounts for reading mail and 2 outgoing ones for sending. ip and t0
		// are stopped afterwards, even when stop() was called.
		switch (tipoPeticion){
			case 1:
				peticionCEntrantesCorto();
				break;
			case 2:
				peticionCSalientesCorto();
				break;
		}
		ip.stop();
		ip.cancel();
		t0.cancel();
	}

	/**
	 * Función que muestra los perfiles con las cuentas entrantes.
	 *
	 * Se crea un objeto peticionServlet que constituye la petición
	 * y realiza un petición al servidor. Posteriormente se muestra
	 * una lista con las cuentas o un mensaje informativo.
	 *
	 */
	private void peticionCEntrantesCorto(){

		this.peticion= new PeticionServlet("3", "J2MECuentasEntranteCorto.jsp", "J2MECuentasEntranteCorto.jsp");
		// Short listings send operation "5"; PeticionPerfiles sends "4" for the full ones.
		peticion.urlOperacion("5");
		peticion();

		// A stop during the request discards its result.
		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
  				 J2METimeout.show(display);
  			}
  			else{
  				this.perfiles=DatosCuentaEntranteCorto.obtenerCuentaEntrante(rstdo);
			
				// null and empty differ only in the message. Both stay on parent, with the reading
				// title restored.
				if (perfiles==null){
					parent.setTitle(titleLectura);
					J2METransaccion.show(display, msgError, parent);
				}
				else if (perfiles.size()==0){
					parent.setTitle(titleLectura);
					J2METransaccion.show(display, msgPEntrante, parent);
				}
				else{
					// Only a non-empty vector opens the list, starting at index 0 with parent as
					// its parent.
					J2MEListadoPEntrantes entrante= new J2MEListadoPEntrantes(display, parent, perfiles, 0);
					display.setCurrent(entrante);
				}
			}
		}
	}

	/**
	 * Función que muestra los perfiles con las cuentas salientes.
	 *
	 * Se crea un objeto peticionServlet que constituye la petición
	 * y realiza un petición al servidor. Posteriormente se muestra
	 * una lista con las cuentas o un mensaje informativo.
	 *
	 */
	public void peticionCSalientesCorto()
	{

		this.peticion= new PeticionServlet("4", "J2MECuentasSallienteCorto.jsp", "J2MECuentasSallienteCorto.jsp");
		peticion.urlOperacion("5");
		peticion();

		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
	  			 J2METimeout.show(display);
	  		}
	  		else{

				this.perfiles=DatosCuentaSalienteCorto.obtenerCuentaSaliente(rstdo);
				// Same rule as for incoming accounts, with the sending title and msgPSaliente.
				if (perfiles==null){
					parent.setTitle(titleEnvio);
					J2METransaccion.show(display, msgError, parent);
				}
				else if (perfiles.size()==0){
					parent.setTitle(titleEnvio);
					J2METransaccion.show(display, msgPSaliente, parent);
				}
				else{
					J2MEListadoPSalientes salientes = new J2MEListadoPSalientes(display, parent, perfiles, 0);
					display.setCurrent(salientes);
				}
			}
		}
	}


	/**
	* Método que permite enviar la petición al servidor
	*/
	private void peticion()
	{
		try
		{
			// On IOException a log line is written, and rstdo is left empty, as for a reply that
			// could not be read.
			rstdo= peticion.getPeticion();
		}
		catch (IOException e)
		{
			System.out.println("Excepción petición servlet: " +e.toString());
			rstdo = "";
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

}
