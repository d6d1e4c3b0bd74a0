package UEMail17;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

/**
 * Permite realizar las peticiones de operaciones sobre perfiles al servidor
 *
 * Con esta clase se descargan las cuentas al cliente.
 *
 * Las acciones son:
 * 	- Obtención de las cuentas entrantes
 * 	- Obtención de las cuentas salientes
 * 
 */

public class PeticionPerfiles extends TimerTask
{
	/**Resultado que devuelve el servidor como consecuencia de la operación realizada*/
	private String rstdo;
	/**Display asociado al dispositivo.*/
	private Display display;
	/**Objeto padre*/
	private Displayable parent;
	/**Petición GET al servidor*/
	private PeticionServlet peticion = null;
	/**Identificador indicando el tipo de operación*/
	private int tipoPeticion;
	/**Temporizador*/
	private Timer t0;
	/**Indicador que muestra al usuario el tiempo trascurrido desde la operación es solicitada*/
	private IndicadorPeticion ip = null;
	/**Información con los datos de la cuenta de entrada*/
	private Vector perfiles = null;
	/**Booleano que indica que la operación ha sido detenida*/
	private boolean stopped = false;
	/**Mensaje que se muestra cuando la operación no se realiza correctamente*/
	private String msgError;

	/**
	 * Constructor. Su función es obtener los perfiles entrantes o salientes de un usuario
	 * En función del tipo de operación a ejecutar se realizará un tipo de petición
	 * @param t0 temporizador asociado a ip
	 * @param ip indicador de tiempo transcurrido
	 * @param display del dispositivo
	 * @parent objeto padre asociado a la operación
	 * @param tipoPeticion identificador del tipo de operación solicitada
	 *
	 */
	public PeticionPerfiles( 	Timer t0, IndicadorPeticion ip,
					Display display, Displayable parent, int tipoPeticion)
	{

		this.t0 = t0;
		this.ip = ip;
		this.display = display;
		this.parent = parent;
		this.tipoPeticion = tipoPeticion;
		try{
			// Only msgError depends on the language, and only "Español" selects Spanish.
			RecordStore record = RecordStore.openRecordStore("Lenguaje",true);
			String lenguaje = new String(record.getRecord(1));
			if(lenguaje.equals("Español")){
				msgError = "Error, no ha podido realizarse la operación";
			}
			else{
				msgError = "Operation not successful";
			}
			record.closeRecordStore();
		}
		catch(Exception e){System.out.println("Excepcion "+e.toString());}
	}

	/**
	 *Operación que se inicializa al ejecutar PeticionPerfiles.
	 *
	 *En función del tipo de peticion recibida se realiza un determinado tipo de operación.
	 *En el caso de realizarse correctamente, se muestran en pantalla los datos asociados a
	 *la operación, bien un error, bien la confirmación de realización correcta de la operación.
	 *
	 */
	 public void run()
	 {
		// 1 lists incoming accounts and 2 outgoing ones. Any other value sends nothing but still
		// stops ip and t0.
		switch (tipoPeticion){
			case 1:
				peticionCEntrantes();
				break;
			case 2:
				peticionCSalientes();
				break;
		}
		// Reached also when stop() was called.
		ip.stop();
		ip.cancel();
		t0.cancel();
	 }

	/**
	 * Función que realiza la petición sobre una cuenta entrante
	 *
	 * Se crea un objeto peticionServlet que constituye la petición
	 * y se envia al servidor.
	 * Posteriormente se muestra el resultado a través de un objeto
	 * J2MEConfiguración
	 *
	 */
	private void peticionCEntrantes(){

		this.peticion = new PeticionServlet("3", "J2MECuentasEntrantes.jsp", "J2MECuentasEntrantes.jsp");
		// Both listings send operation "4"; the short listings in PeticionPerfilesCorto send "5".
		peticion.urlOperacion("4");
		peticion();

		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
				 J2METimeout.show(display);
			}
			else{

				perfiles=DatosCuentaEntrante.obtenerPerfilEntrante(rstdo);

				// A fresh J2MEConfiguracion built on parent is the screen after an error. It is
				// also the parent of the editor, which opens at index 0.
				J2MEConfiguracion confg= new J2MEConfiguracion(display, parent);

				// A null result is an error; an empty vector still opens the editor.
				if (perfiles==null){
					J2METransaccion.show(display, msgError, confg);
				}
				else{
					J2MEConfEntrante confe= new J2MEConfEntrante(display, confg, perfiles, 0);
					display.setCurrent(confe);
				}
			}
		}
	}

	/**
	 * Función que realiza la petición sobre una cuenta saliente
	 *
	 * Se crea un objeto peticionServlet que constituye la petición
	 * y se envia al servidor.
	 * Posteriormente se muestra el resultado a través de un objeto
	 * J2MEConfiguracion
	 *
	 */
	public void peticionCSalientes()
	{
		this.peticion = new PeticionServlet("4", "J2MECuentasSalientes.jsp", "J2MECuentasSalientes.jsp");
		peticion.urlOperacion("4");
		peticion();

		if(!stopped){
			if(rstdo.equals("TIMEOUT")){
	  			 J2METimeout.show(display);
	  		}
	  		else{

				perfiles=DatosCuentaSaliente.obtenerPerfilSaliente(rstdo);

				J2MEConfiguracion confg= new J2MEConfiguracion(display, parent);
				if (perfiles==null) {
					J2METransaccion.show(display, msgError, confg);
				}
				else{
					J2MEConfSaliente confs = new J2MEConfSaliente(display, confg, perfiles, 0);
					display.setCurrent(confs);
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
	*/
	public synchronized void stop()
	{
		// A stop during the request discards its result, and nothing is shown.
		stopped = true;
	}

}
