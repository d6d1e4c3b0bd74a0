package UEMail17;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Representación de La pantalla por defecto que mostraremos. 
 * Basicamente alterna dos logotipos, el segundo de U-eMail.
 * Al pulsar OK nos dirigimos a la pantalla de acceso si el idioma
 * ya está grabado; en caso contrario a la selección de idioma.
 * 
 */
public class J2MEDefault extends Canvas implements Runnable,CommandListener {
private Display display;
private uemail parent;
private Command okCommand;
private Command exitCommand;

// imagen que se repinta
private Image img = null;
/* controlador de iconos a mostrar. 
 * 0: primer logotipo, 1: logotipo U-eMail. Se alternan cada segundo.
 */
private int posicion = 0;
// determina si la animación esta parada o en funcionamiento
private boolean stopped = false;
    
    public J2MEDefault (Display display, uemail parent) 
    {
	this.display = display;
	this.parent = parent;
	initialize();
    }
    // Métodos de la clase
    public void initialize()
    {
       // salir aplicación
    exitCommand = new Command("Exit",Command.EXIT, 1);
    // ok
    okCommand = new Command("OK", Command.OK, 1);
    // añadimos los comandos al canvas
    this.addCommand(okCommand);
    this.addCommand(exitCommand);
    this.setCommandListener(this);         
    }
    /**
     * Pinta el fondo blanco y la imagen actual.
     **/
    public void paint( Graphics g )
    {
        // paint, run() and getImg() all lock this canvas, so the image is never swapped in the
        // middle of a repaint.
        synchronized(this){
        // color blanco
    	g.setColor(0x00FFFFFF);
    	g.fillRect(0, 0, getWidth(), getHeight());
    	    	
    	// repintamos el canvas con la nueva imagen, si ya hay una cargada
    	if (this.getImg() != null)
    		g.drawImage(this.getImg(), 10, 30, Graphics.TOP |Graphics.LEFT);
        }
    }
    /**
     * Animation loop for its own thread. stopped is checked only at the top of each pass, so after
     * stop() the loop still finishes its current load and one-second sleep.
     */
    public void run()
    {
    	while (!stopped) {
    		// rutas de los logotipos a mostrar
    		String[] logos = {"/iconsMail/logo_intesys.png",
    				"/iconsMail/logo_uemail.png"
    		};
    		    		    		
        		// Update the image simulating a reel
    			synchronized (this){
        	try {
				// If a logo fails to load, img keeps the previous one, or null on the first pass.
				this.img = Image.createImage(logos[this.posicion]);
        		}
        	catch (Exception e) {
	        System.out.println(e.toString());
	        System.out.println("Error, no se puede cargar la imagen");
        	} // End catch
    			} // End synchronized
        	// Delay the next animation in milliseconds
        	try {
        		// Request a repaint of the canvas.
        		this.repaint();
        		// Cause current thread to sleep.
        		Thread.sleep( 1000 );			
        	    // Rotamos los iconos a mostrar.
        		this.posicion++;
        		// posicion cycles 0, 1, 0, ..., indexing the two paths in logos.
        		if (posicion>1)this.posicion = 0;
        	 } // End try
        	catch (InterruptedException e) {
        	    System.out.println(e.toString());        	    
        	} // End catch
    	} // End while
    }
    /**
     * Only sets the flag; nothing here throws the declared InterruptedException.
     */
    public void stop()throws InterruptedException{
		this.stopped=true;
	}
    /** Marca la animación como en funcionamiento.
   	 */
       public void start() {
   		this.stopped = false;
       }
       public synchronized Image getImg() {
   		return img;
   	}
//
//  Métodos de la interfaz CommandListener
//
public void commandAction(Command c, Displayable d)
{
if (c == okCommand)
{
	//paramos el reloj, que cambia las imagenes
    try
    {
    	// The animation is stopped before this canvas is replaced.
    	this.stop();
    }
    catch (InterruptedException ie) {
	System.out.println(ie.toString());
	}
    // comprobamos si tenemos ya grabado el lenguaje
    // para saltarnos el menú de idioma
    try
    {
	   // abrimos o creamos el recordstore Lenguaje
	   RecordStore rs = RecordStore.openRecordStore("Lenguaje", true);
	   // obtenemos el número de registros en esa aplicación (paquete)
	   int numRecords = rs.getNumRecords();
	   rs.closeRecordStore();
	   // miramos si el lenguaje esta previamente grabado
	   if (numRecords>0)
	   {
           // generamos un nuevo objeto J2MEAcceso
           //   display: instancia de la clase Display
           //   parent: MIDlet de la aplicación
               J2MEAcceso acceso = new J2MEAcceso (display, this.parent);
               // Any record in "Lenguaje" counts as a saved language and skips straight to the
               // access screen. An empty store opens the language selection instead.
               display.setCurrent(acceso);
	   }
           // si el lenguaje no esta grabado
           else
           {
               // instanciamos un nuevo objeto J2MELenguaje
               // parent es nulo porque no tenemos formulario de origen.
               // 0: acceso desde J2MEDefault
               //   1: acceso desde J2MEConfiguracion
               // 		cuando lanzemos la instancia consultaremos el tipo y 
               // 		cargaremos la siguiente pantalla correspondiente
               J2MELenguaje idioma = new J2MELenguaje(display,
                        this, null,0);
               display.setCurrent(idioma);
           }           
       }
       catch (Exception e)
       {
           System.out.println(e.toString());
       }
}
else if (c == exitCommand)
{
// Para destruir el MIDlet
// Primero invocamos a este método para decir al administrador de la 
        // aplicación que el MIDlet está a punto de cerrarse
parent.notifyDestroyed();
        // Para terminar definitivamente el MIDlet
parent.destroyApp(true);
}}}
