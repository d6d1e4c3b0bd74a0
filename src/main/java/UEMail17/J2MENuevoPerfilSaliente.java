package UEMail17;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

/**
 * Form for creating an outgoing profile or, through the second constructor, editing or deleting
 * the profile at perfilSeleccionado in perfiles.
 */
public class J2MENuevoPerfilSaliente extends Form implements CommandListener{
	private Display display;
	private Displayable parent;
	private Displayable parent_menu;
	private String servidor;
	private String descripcion;
	private String usuario;
	private CuentaSaliente perfilSaliente=null;
	private Vector perfiles=null;
	private boolean modificar=false;
	private int perfilSeleccionado;
	private String idCuenta;
	private Command okCommand;
	private Command backCommand;
	private Command eliminarCommand;
	private ChoiceGroup bbdd_group;
	private ChoiceGroup defecto_group;
	private int bbdd;
	private int defecto;
	private PeticionServlet peticion=null;
	private String title;
	private String lblGuardarBBDD;
	private String lblCDefecto;
	private String lblSi;
	private String lblNo;
	private String optVolver;
	private String optOK;
	private String optEliminar;
	/** The save or delete request in progress, kept by peticion() for Back to stop. */
	private Timer t0Peticion=null;
	private Timer t1Peticion=null;
	private IndicadorPeticion ipPeticion=null;
	private PeticionOperaciones poPeticion=null;
	
	/**
	* Constructor
	*/
	public J2MENuevoPerfilSaliente(Display display, Displayable parent, 
			Displayable parent_menu, String servidor, String descripcion, 
			String usuario, Vector perfiles){
		// The title is set in initialize(), once setLabels() has loaded the text in the right
		// language.
		super("");
		this.display=display;
		this.parent=parent;
		this.parent_menu=parent_menu;
		this.servidor=servidor;
		this.descripcion=descripcion;
		this.usuario=usuario;
		this.perfiles=perfiles;
		// The labels must be loaded before initialize() builds the screen with them.
		setLabels();
		initialize();
	}

	/**
	* Constructor (para modificar)
	*/
	public J2MENuevoPerfilSaliente(Display display, Displayable parent, 
			Displayable parent_menu, String servidor, 
			String descripcion, String usuario, Vector perfiles,
			int perfilSeleccionado){
		super("");
		this.display=display;
		this.parent=parent;
		this.parent_menu=parent_menu;
		this.servidor=servidor;
		this.descripcion=descripcion;
		this.usuario=usuario;
		this.perfiles=perfiles;
		this.perfilSeleccionado=perfilSeleccionado;
		setLabels();
		// This must be set before initialize(), which reads it to preselect the stored values and
		// add the delete command.
		modificar=true;
		initialize();
	}
	
	/**
	 * Metodo que establece las etiquetas en el idioma correcto
	 */
	private void setLabels(){
		 RecordStore rs = null;
		  
		  try {
			  // The language is read from record 1 of "Lenguaje". Any value other than "Español"
			  // gives English. If the read fails, the labels stay null.
			  rs = RecordStore.openRecordStore("Lenguaje", true);
		   
			  String lenguaje = new String (rs.getRecord(1));
		   
			  if (lenguaje.equals ("Español")){
				  title="Perfil";
				  lblGuardarBBDD="Guardar en bbdd";
				  lblCDefecto="Cuenta por defecto";
				  lblSi="SI";
				  lblNo="NO";
				  optVolver="Volver";
				  optOK="OK";
				  optEliminar="Eliminar";
			  }else{
				  title="Profile";
				  lblGuardarBBDD="Store";
				  lblCDefecto="Account by defect";
				  lblSi="YES";
				  lblNo="NOT";
				  optVolver="Back";
				  optOK="OK";
				  optEliminar="Delete";
			  }
			  rs.closeRecordStore();
		  } catch (Exception e){
			   System.out.println(e.toString());
		  } 
	  }
	
	 /**
	  * Método que inicializa la pantalla
	  */
	 public void initialize(){				
		 this.setTitle(title);		 
		 
		 // Añadimos los ChoiceGroup correspondientes 
		 bbdd_group = new ChoiceGroup(lblGuardarBBDD, Choice.EXCLUSIVE);		 
		 defecto_group=new ChoiceGroup(lblCDefecto, Choice.EXCLUSIVE);
		 // Index 0 is yes and 1 is no. The edit branch and the indexes sent on OK both depend on
		 // this order.
		 bbdd_group.append(lblSi, null);
		 bbdd_group.append(lblNo, null);
		 defecto_group.append(lblSi, null);
		 defecto_group.append(lblNo, null);
		 this.append(bbdd_group);	
		 this.append(defecto_group);
		 if(modificar){
			 perfilSaliente=(CuentaSaliente) perfiles.elementAt(perfilSeleccionado); 
			 // Only "S" selects yes. Any other stored value selects no.
			 if(perfilSaliente.getGuardar_mensajes_bbdd().equals("S"))
				 bbdd_group.setSelectedIndex(0, true);
			 else
				 bbdd_group.setSelectedIndex(1, true);
			 if(perfilSaliente.getPor_defecto().equals("S"))
				 defecto_group.setSelectedIndex(0, true);
			 else
				 defecto_group.setSelectedIndex(1, true);
			 // The account code is kept for the modify and delete requests.
			 idCuenta=perfilSaliente.getCod_cuenta();
			 
			 eliminarCommand=new Command(optEliminar,Command.SCREEN,1);
			 this.addCommand(eliminarCommand);
		 }
			 
		 backCommand=new Command(optVolver, Command.CANCEL, 1);   
		 okCommand = new Command(optOK, Command.OK, 1);		 
		 this.addCommand(okCommand);
		 this.addCommand(backCommand);
		 this.setCommandListener(this);
	 }

	 
	 /**
	 * Método que solicita la ejecución de la acción correspondiente
	 * al comando seleccionado
	 */
	 public void commandAction(Command c, Displayable s){
		 if(c==backCommand){
			/*
			 * Se vuelve al Form de perfiles
			 */
			 this.setTitle(title);
			 Timer t0=t0Peticion;
			 Timer t1=t1Peticion;
			 IndicadorPeticion ip=ipPeticion;
			 PeticionOperaciones po=poPeticion;
			 if(t0!=null && t1!=null){
				 ip.cancel();
				 t0.cancel();
				 po.stop();
				 po.cancel();
				 t1.cancel();				 
			 }
			 display.setCurrent(parent);			 	
		 }else if(c==okCommand){
			 /*
			  * Se almacena la información del perfil.
			  */
			 bbdd=bbdd_group.getSelectedIndex();
			 // The selected indexes are sent as they are: 0 means yes, 1 means no.
			 defecto=defecto_group.getSelectedIndex();
			 // An empty or blank description is sent as "untitle".
			 if(descripcion==null || descripcion.trim().length()==0)
				 descripcion="untitle";
			 if(!modificar){
					// The operation is "1" to create, "2" to modify with the account code, or "3"
					// (below) to delete.
					peticion=new PeticionServlet("4","J2METransaccion.jsp","J2METransaccion.jsp");
					peticion.urlPerfilSaliente("1", servidor, descripcion, usuario, bbdd, defecto);
				}else{
					peticion=new PeticionServlet("4","J2METransaccion.jsp","J2METransaccion.jsp");
					peticion.urlPerfilSaliente("2", servidor, descripcion, usuario, bbdd, defecto);
					peticion.urlCuenta(idCuenta); 
				}
			 	// These nulls are only placeholders. peticion() assigns its own parameter copies,
			 	// so these locals stay null, and keeps them in this form's fields for Back.
			 	Timer t0=null;
			 	Timer t1=null;
			 	IndicadorPeticion ip=null;
			 	PeticionOperaciones po=null;
			 	peticion(t0,t1,ip,po); 
		 }else{
			/*
			 * Se borran los datos del perfil de la bbdd
			 */
			peticion=new PeticionServlet("4","J2METransaccion.jsp","J2METransaccion.jsp");	
			// This branch is reached only through eliminarCommand, which exists only in edit mode.
			peticion.urlPerfilSaliente("3",servidor,descripcion,usuario,bbdd,defecto);
			peticion.urlCuenta(idCuenta);
			Timer t0=null;
		 	Timer t1=null;
		 	IndicadorPeticion ip=null;
		 	PeticionOperaciones po=null;
		 	peticion(t0,t1,ip,po);
		}
	 }
	 
	 /**
	 * Método que envía la petición de la operación al servlet,
	 * muestra el indicador de petición y espera la respuesta
	 * del servlet
	 */
	 private void peticion(Timer t0, Timer t1, IndicadorPeticion ip, PeticionOperaciones po){
		// t0 runs the progress indicator and t1, the same Timer, then runs the request. po
		// receives t0 and ip so it can stop them when the response arrives.
		t0=new Timer();
		ip=new IndicadorPeticion(this);
		t0.schedule(ip,0);
		po=new PeticionOperaciones(t0, ip, display, parent_menu,3);
		po.setPeticion(peticion);
		t1=t0;
		t1.schedule(po, 0);
		t0Peticion=t0;
		t1Peticion=t1;
		ipPeticion=ip;
		poPeticion=po;
	 }

}
