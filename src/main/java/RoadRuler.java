/*
 * Runs a top-down race: the MIDlet keeps the game state in public fields, and three full-screen
 * canvases share it: one for the intro and menu, one for the race and one for game over. A Timer
 * task fires every 50 ms and, by midletState, advances the intro or the race; the remainders of
 * its shared tick counter pace speed changes, opponent acceleration and blinking. The race canvas
 * steps gameState from 0 to 4 (car choice, instructions, countdown, race, cop chase). It ends
 * through End() with a raceEnd code that the game-over screen turns into a message, saving the
 * best winning time to a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RoadRuler extends MIDlet {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	GameOver gameover;
	/**
	 * Created in a field initializer with this, before the constructor body runs; it only stores
	 * the reference, and nothing runs it until startApp schedules it.
	 */
	FieldMover mover =new FieldMover(this);
	/**
	 * A single timer thread runs every FieldMover tick, while key handling and paint run on the
	 * display's event thread, so both sides read and write the same fields.
	 */
	Timer timer= new Timer();
	public int gameScore;
	/**
	 * midletState picks what the timer advances: 0 before startApp, 1 intro and menu, 2 race, 3
	 * game over. gameState is the race phase 0 to 4, and lifes is the car's health, drawn as a bar
	 * lifes*10 pixels tall.
	 */
	public int lifes,currentLevel, loadctr, midletState, gameState,oldGameState;
	/**
	 * WD and HT are the canvas size, set by the Intro constructor. g2pY and h2pY are the top y of
	 * the two scrolling help texts; left, right, up and down are 1 while the matching key is held.
	 */
	public int WD,HT,g2pY,h2pY,line,left,right,up,down;
	boolean blinkvisible;
	/**
	 * gamePaint counts race-canvas paints up to 5; scroll auto-pauses only once it has reached 5
	 * and the canvas is not shown.
	 */
	public int initImgCtr, levelCtr, gamePaint;
	public boolean con2play, checkPause;
	//car
	public int selCarId, ucarId, userSpeed, ucarX, ucarY, bgY, leftInterval, rightInterval, leftTopCurr, leftLastCurr, rightCurr; 
	/**
	 * CAR_MAX_SPEED and CAR_TURN come from the arrays below for the chosen car. endPt is the
	 * finish line's screen y, far negative at the start and pushed down by the car's speed.
	 * moveBack and moveFwd count the ticks of a collision bounce, and carStop forces braking once
	 * the race is decided.
	 */
	public int CAR_MAX_SPEED, CAR_TURN, moveBack, moveFwd, currUSpeed, endPt, gameTime, selCar, selOpt, raceCtr,carStop,lifeCtr, raceEnd;
	/**
	 * lawCtr counts consecutive ticks with the car's right edge past the road centre; more than
	 * 100 starts the cop chase. showPolice counts the ticks of the busted display.
	 */
	public int lawCtr,rightCarCtr,raceTime,lastLeft,topLeft,showPolice;
	//Opponent car
	public int optX, optY, optSpeed,optMaxSpeed,optId, optLeft, optRight, optDown;
	//CopCar
	public int copX, copY, copSpeed,copLeft, copRight,copStop,copBlink;
	//Obstacles
	public int obsX,obsY,obsType,obsValid,unControl;
	/**
	 * Indexed by car id 0 to 3, the same ids as the first four car images; the selection screen's
	 * speed stars rank these values, so 14 gets 2 stars and 20 gets 5.
	 */
	public int[] maxSpeed={16,18,14,20};
	/**
	 * Pixels moved sideways per steering step; the selection screen shows carTurn-3 stars, so 8
	 * gives 5 stars and 5 gives 2.
	 */
	public int[] carTurn={7,6,8,5};
	Vector leftOptCar,rightOptCar;
	Random r;
	/**
	 * Scratch buffer for loadSound. It must be declared before the Sound fields because field
	 * initializers run in textual order, and only the first 1000 bytes of a tone file can be read
	 * into it.
	 */
	byte []soundData=new byte[1000];
	Sound introSound=loadSound(this,"/intro.ott",soundData);
	Sound overSound=loadSound(this,"/over.ott",soundData);
	Sound bangSound=loadSound(this,"/bang.ott",soundData);
	Sound dashSound=loadSound(this,"/dash.ott",soundData);
	Sound policeSound=loadSound(this,"/police.ott",soundData);
	/**
	 * sound is 0 when sound is on and 1 when off. selOption is the menu cursor and also the page
	 * shown in introState 4; introState is 1 loading, 2 title, 3 menu, 4 page.
	 */
	int count,sound=0,selOption,introState;
	/**
	 * High scores are stored as two bytes, score/25 and score%25; see HighScore.
	 */
	static final int SCORE_DIV = 25;
	 static final int TEXT_START = 45;
	//Images
    public Image  spike,bullet,carpolice,carpolice1,carpolice2,imggameover,imgintro,imgmenu,loading,bg,oil,joystick,star,triangle,police;
    public Image[] car=new Image[6];
    /**
     * Record store whose record 1 holds the best winning race time.
     */
    static final String DBNAME         = "RoadRuler7650";
	public boolean highscorecheck=true, highscoretext=false;
    /**
     * Indexed by selOption in Intro.pressFire; entries 0 and 3 are relabelled at run time.
     */
    public String[] menu={"Start2play","Game2play","How2play","Sound (on)","Top Score","About","Exit"};
	public String[] game2Play ={
							 "Hey Road Ruler, choose your",
							 "car and hit the streets in this",
							 "exciting sequel to Cruize",
							 "Control. Race against an",
							 "opponent in 2 way traffic",
                             "and win the race. Stray on",
                             "the wrong side of the road,",
                             "and you  enter chase mode",
                             "where you escape cops and",
                             "their obstacles."};
	public String[] how2Play ={
							"Move Right: RIGHT",
							"Move Left: LEFT",
							"Accelerate: UP, Break: DOWN",
							"Race enters Chase Mode",
	                        "when you stay too long on",
	                        "the wrong side of the road.",
	                        "You are arrested if a cop car",
	                        "overtakes you. Avoid spikes",
	                        "and oil slicks in the Chase",
	                        "Mode. You can only crash",
	                        "your car 10 times.",
	                        };
	/**
	 * Intro is built first: its constructor stores the canvas size in WD and HT, which levelInit
	 * later uses for start positions.
	 */
	public RoadRuler()
	{   intro = new Intro(this);
        gameCanvas = new GameCanvas(this);
        gameover= new GameOver(this);
		display = Display.getDisplay(this);

	}
	/**
	 * Resets a race to its starting values; called from startApp and when leaving the game-over
	 * screen. It ends by calling levelInit, so that method's lifes value of 10 is the one that
	 * stays.
	 */
	public void initVariables()
	{
		raceTime=0;
		// The first obstacle waits 200 pixels above the screen at x WD/4+8; scroll re-randomizes
		// it each time it passes the bottom.
		obsX=WD/4+8;
		obsY=-200;
		obsType=0;
		obsValid=0;
		unControl=0;
		copBlink=0;
		copStop=0;
		rightCarCtr=0;
		lawCtr=0;
		initImgCtr=0;
		lifeCtr=0;
		raceEnd=0;
		carStop=0;
		// The finish line starts 15000 pixels above the car's line. Each second tick adds
		// userSpeed, so at a steady 20 it closes 200 pixels a second and arrives after about 75
		// seconds.
		endPt=-15000;
		ucarId=0;
		selCarId=0;
		gameScore = 0;
		gameState = 0;
		showPolice=0;
		lifes     = 5;
		currentLevel=1;
		gameTime=0;
		selCar=0;
		selOpt=0;
		raceCtr=0;
		// Fresh vectors drop every traffic car from the last race; scroll seeds new ones when the
		// left list is empty.
		leftOptCar=null;
		rightOptCar=null;
		leftOptCar= new Vector();
		rightOptCar= new Vector();
		levelInit();
	}
	public void levelInit()
	{
		// Overrides the 5 set in initVariables; the health bar is lifes*10 pixels, so 10 lives
		// fill its 100-pixel frame.
		lifes     = 10;
		moveBack=0;
		moveFwd=0;
		currUSpeed=0;
		leftInterval=20;
		rightInterval=20;
		rightCurr=0;
		// The player starts at x 60 and the opponent at x 25, the two left-hand lanes, both 80
		// pixels above the bottom.
		ucarX=60;
		ucarY=HT-80;
		bgY=0;
		userSpeed=0;
		selOption=0;
		left=0;right=0;up=0;down=0;
		levelCtr=0;
		optX=25;
		optY=HT-80;
		optSpeed=0;
		optLeft=0;
		optRight=0;
	}
    /**
     * Switches to the game-over canvas. midletState 3 makes the timer stop advancing the race, and
     * highscorecheck lets the next GameOver paint save a winning time once. raceEnd is read there:
     * 1 win, 2 opponent first, 3 escaped, 4 caught, 5 wrecked.
     */
    public void End()
    {
    	midletState=3;
   	    display.setCurrent(gameover);
   	    highscorecheck=true;
    }
    /**
     * Replaces the stored record with score packed as two bytes. For example, 60 becomes 2 and 10,
     * which is read back as 2*25+10. The caller decides whether the new time is better.
     */
    public void HighScore(int score)
    {
		RecordStore recStoreHS = null;             // high score (in sec)
		byte[] bnHighScore = new byte[2]; 

		try
        {
	           // Opens or creates the store; record 1 is read only to learn whether it exists, and
	           // a missing record is not treated as an error here.
	           recStoreHS = RecordStore.openRecordStore(DBNAME, true);
	           try
	           {
	               byte[] bnPastHS  = recStoreHS.getRecord(1);
	               bnHighScore  = bnPastHS;
	           }
	           catch (InvalidRecordIDException e)
	           {
	               bnHighScore[0] = 0;
	               bnHighScore[1] = 0;
	           }

		       int s2=score/SCORE_DIV;
		       int s3=score%SCORE_DIV;
			   //replace the stored high score with the new one
	           recStoreHS.closeRecordStore();
	           recStoreHS = null;

			   // Deleting and recreating the store makes the new record get id 1, the id that
			   // getRecord(1) asks for in both readers.
			   RecordStore.deleteRecordStore(DBNAME);
	           recStoreHS = RecordStore.openRecordStore(DBNAME, true);

	           byte[] aByteArray = new byte[2];
		       aByteArray[0] = (byte)s2;
		       aByteArray[1] = (byte)s3;

	           recStoreHS.addRecord(aByteArray, 0, aByteArray.length);

	           recStoreHS.closeRecordStore();
	        }
	        catch (RecordStoreException e)
	        {

	        }

    }
    /**
     * Returns the stored best time, rebuilt as the first byte times 25 plus the second byte, or 0
     * when there is no record or the store cannot be opened.
     */
    public int  HighScoreDisplayDB()
    {
		RecordStore recStoreHS = null;             // high score (in sec)
		byte[] bnHighScore = new byte[2]; 

		try
        {
	           recStoreHS = RecordStore.openRecordStore(DBNAME, true);
	           try
	           {
	               byte[] bnPastHS  = recStoreHS.getRecord(1);

	               bnHighScore  = bnPastHS;
	               recStoreHS.closeRecordStore();
	               recStoreHS=null;
	               return  (bnHighScore[0] * SCORE_DIV)+bnHighScore[1];
				   
	           }
	           catch (InvalidRecordIDException e)
	           {
	               bnHighScore[0] = 0;
	               recStoreHS.closeRecordStore();
	               recStoreHS=null;
	               return 0;
	           }

	        } //try
	        catch (RecordStoreException e) {}
	    // Reached only when opening the store fails; callers treat 0 as no stored time.
	    return 0;
    }
	public void startApp() 
	{
		// The platform calls startApp again when it resumes the MIDlet. The game and its timer
		// then carry on where they were.
		if(midletState!=0)
			return;
		try
		{ 
			// All images are loaded here, so every canvas relies on startApp having run; a failing
			// load is printed, and the images after it in the block stay null.
			imggameover=Image.createImage("/gameover.gif");
			imgintro=Image.createImage("/intro.gif");
			imgmenu=Image.createImage("/menutemplate.gif");
			loading=Image.createImage("/loading.gif");
			joystick=Image.createImage("/joystick.png");
			bg=Image.createImage("/bg.png");
			bullet=Image.createImage("/bullet.png");
			car[0]=Image.createImage("/car1.png");
			car[1]=Image.createImage("/car3.png");
			car[2]=Image.createImage("/car4.png");
			car[3]=Image.createImage("/caruser.png");
			car[4]=Image.createImage("/car2.png");
			car[5]=Image.createImage("/car5.gif");
			carpolice=Image.createImage("/carpolice.png");
			carpolice1=Image.createImage("/carpolice1.png");
			carpolice2=Image.createImage("/carpolice2.png");
			oil=Image.createImage("/oil.png");
			spike=Image.createImage("/spike.gif");
			star=Image.createImage("/star.gif");
			triangle=Image.createImage("/triangle.gif");
			police=Image.createImage("/police.gif");
		}
		catch(Exception e){e.printStackTrace();}
		// Counters, the sound flag and the help-text positions are set before the timer starts
		// reading them.
		con2play=false;
		loadctr=0;
		count=0;sound=0;g2pY=TEXT_START;h2pY=TEXT_START;line=12;blinkvisible=true;
		r =new Random();
		// Ticks every 50 ms from now, about 20 a second; every per-tick counter in the game is
		// measured in these ticks.
		timer.schedule(mover, 0, 50);//delay time and period
		// Set after the timer is scheduled but before the intro is shown, so the first tick drives
		// the intro and a later call to startApp returns early.
		midletState=1;
		initVariables();
		display.setCurrent(intro);
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean arg0) 
	{

	}
	/**
	 * Used on nextInt()%n, which lies in -(n-1)..n-1, so the result is a random value from 0 to
	 * n-1.
	 */
	public int abs(int u)
	{
		
		if(u<0)
			return -u;
		else
			return u;
	}

	/**
	 * Builds a tone-format Sound from a resource. The stream is read once into the shared buffer,
	 * and only the bytes read are copied out, so each Sound gets its own array and the buffer can
	 * be reused. Any failure is printed and returns null.
	 */
	public static Sound loadSound(MIDlet midlet, String filename, byte[] array) 
	{
		Sound retVal = null;

		try 
		{
					
			DataInputStream theStream = new DataInputStream( midlet.getClass().getResourceAsStream(filename));
			// At end of stream read returns -1; the new array size is then negative, and the
			// exception it throws leads to a null result.
			int length = theStream.read(array);
			
			byte [] data = new byte[length];
			System.arraycopy(array, 0, data, 0, data.length);
			retVal = new Sound(data, Sound.FORMAT_TONE);

			theStream.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return retVal;
	}
    /**
     * Timer task that drives the game clock: each run advances the canvas chosen by midletState,
     * then advances the shared count.
     */
    static class FieldMover extends TimerTask
    {
        private final RoadRuler ruler;
        FieldMover(RoadRuler ruler)
        {
            this.ruler = ruler;
        }

        /**
         * The canvas scroll methods run here on the timer thread and ask for their own repaint.
         */
        public void run()
        {
        	
            if (ruler.midletState == 1)
            {
                 ruler.intro.scroll();
            }
            else if (ruler.midletState == 2)
            {
            	ruler.gameCanvas.scroll();
            }
            else if (ruler.midletState == 3)
            {
            }
            // count runs 0..999, so the %2, %5 and %20 tick checks stay evenly spaced across the
            // wrap.
            ruler.count++;
            if(ruler.count > 999)
            	ruler.count = 0;
        }

    }

    /**
     * Canvas for the loading bar, title, main menu and help pages, chosen by introState; the timer
     * drives its scroll only while midletState is 1.
     */
    public static class Intro extends FullCanvas
    {
        private final RoadRuler ruler;
        Intro(RoadRuler ruler)
        {
            this.ruler = ruler;
            // The canvas size is read here, so WD and HT are known before GameCanvas or levelInit
            // use them.
            ruler.WD=getWidth();
            ruler.HT=getHeight();
            ruler.introState=1;
        }

        public void paint(Graphics g)
        {
            if (ruler.introState == 1) 
            {
            	g.drawImage(ruler.loading,0,0,Graphics.TOP|Graphics.LEFT);
            	g.setColor(255,0,0);
            	g.fillRect(39,194,105, 8);
            	g.setColor(0,0,0);
            	// Each tick adds 5 black pixels over the red 105-pixel bar; at loadctr 20 the fill
            	// is 100 wide, and the next tick leaves this state.
            	g.fillRect(39,194,ruler.loadctr*5, 8);
            	g.setColor(255,180,0);
            	g.drawRect(39,194,105, 8);
            }
            else if (ruler.introState == 2) 
            {
            	g.drawImage(ruler.imgintro,0,0,Graphics.TOP|Graphics.LEFT);
            	if (ruler.blinkvisible) 
            	g.drawImage(ruler.joystick,39,194,Graphics.TOP|Graphics.LEFT);
            }
            else if (ruler.introState == 3)
            {
            	g.drawImage(ruler.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
            	Menu.drawMenu(g,ruler.menu,50,TEXT_START,ruler.selOption,ruler.WD,ruler.bullet);
            }
            else if(ruler.introState==4)
            {
            	g.drawImage(ruler.imgmenu,0,0,Graphics.TOP|Graphics.LEFT);
            	// The page depends on the menu entry that was fired; entries 0, 3 and 6 never
            	// reach state 4, so they have no case.
            	switch (ruler.selOption)
        		{
        		case 1: //Game2Play
        			Menu.drawGame2Play(g, ruler.game2Play, ruler.WD, ruler.HT,ruler.g2pY,ruler.line,TEXT_START);
        			break;
        		case 2: //How2Play
        			Menu.drawHow2Play(g, ruler.how2Play, ruler.WD, ruler.HT,ruler.h2pY,ruler.line,TEXT_START);
        			break;
        		case 4: //Top Score
        			 
                    
                    {
                		   g.setColor(0);
		               	   g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
		               	   g.drawString("Top Score",
		                            ruler.WD/2, TEXT_START, Graphics.TOP|Graphics.HCENTER  );
                           {
                               // The store is read again on every paint of this page.
                               int score = ruler. HighScoreDisplayDB();
                               g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
                               // 0 is also what HighScoreDisplayDB returns when nothing was saved,
                               // so it is shown as no completed race.
                               if(score == 0)
                               {
			                       g.drawString("Race not completed.", ruler.WD/2,TEXT_START+20,
									   Graphics.TOP | Graphics.HCENTER);
                               }
                               else
                               {
                               
		                           g.drawString("Best Time : "+String.valueOf(score)+" sec",
		                                  ruler.WD/2, TEXT_START+20,
		                                  Graphics.TOP | Graphics.HCENTER);
                               }
                           }
                    }
        			break;
        		case 5: //About
        		
                    g.setColor(0);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
                    g.drawString("About", ruler.WD/2, TEXT_START,
                                  Graphics.TOP|Graphics.HCENTER  	);     
        		    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        		    g.drawString("Copyright \u00a9 Examplesoft ",3,TEXT_START+20,Graphics.TOP|Graphics.LEFT);
        			g.drawString("Ltd. For any enquiries, ",3,TEXT_START+32,Graphics.TOP|Graphics.LEFT);
        			g.drawString("send an email to ",3,TEXT_START+44,Graphics.TOP|Graphics.LEFT);
        			g.drawString("support@examplesoft.example", 3,TEXT_START+56,Graphics.TOP|Graphics.LEFT);
        			g.drawString("Visit us at",3,TEXT_START+68,Graphics.TOP|Graphics.LEFT);
        			g.drawString("www.examplesoft.example",3,TEXT_START+80,Graphics.TOP|Graphics.LEFT);
                        
                    break;
        		}
            	
            }
        	
        }




        /**
         * Called each tick while midletState is 1. In state 1 it counts the loading bar up; on the
         * 21st tick it frees the loading image, moves to the title and, if sound is on, plays the
         * intro tune. In state 2 it flips the joystick blink every 5 ticks, so the image shows and
         * hides every 250 ms.
         */
        public void scroll()
        {

        	if(ruler.introState==1)
        	{
            ruler.loadctr++;
            if(ruler.loadctr>20)
            {
                // Released because introState never returns to 1, so paint no longer draws this
                // image.
                ruler.loading=null;
          	    ruler.introState=2;
          	    if(ruler.sound==0)
          	    {
                // A sound already playing is not restarted.
                if(ruler.introSound.getState()!=Sound.SOUND_PLAYING)
                {
                try { ruler.introSound.play(1);}catch(Exception e) { } // play once
                }
          	    }
            }
        	}
        	else if(ruler.introState == 2)
        	{
        	
        	if(ruler.count % 5 == 0)
        	{
        		ruler.blinkvisible=!ruler.blinkvisible;
        	}
        	}
            repaint();
        }



// input

        public void keyPressed(int i)
        {
        	// The device maps the key code to a game action, so UP, DOWN and FIRE work whichever
        	// key produces them.
        	int gameAction=this.getGameAction(i);
        	switch (gameAction)
        	{
	        	case UP:
	        		                                                               	
	           	 	{
	           	 		if (ruler.introState == 3)
	           	 		{
	           	 			// The menu cursor wraps: UP from entry 0 goes to 6, the last of the
	           	 			// seven entries.
	           	 			ruler.selOption =(ruler.selOption<=0)?
	           	 							 ruler.selOption+(ruler.menu.length-1):
	           	 							 ruler.selOption-1;
	           	 		}
		           	 	// Help text scrolls in steps of 5 lines, 60 pixels. It moves back down
		           	 	// only while it is above its start of 45, and since every step is 60, UP
		           	 	// never takes it past 45.
		           	 	if(ruler.introState == 4 && ruler.selOption==1 && ruler.g2pY<TEXT_START)
		           	 		ruler.g2pY+=ruler.line*5;		           	
		           	 	if(ruler.introState == 4 && ruler.selOption==2 &&  ruler.h2pY<TEXT_START)
		           	 		ruler.h2pY+=ruler.line*5;
	           	 	}
	           	 	break;
	        	case DOWN:
	           	 	{
	           	 		if (ruler.introState == 3)
	           	 		{
	           	 			ruler.selOption =(ruler.selOption>=ruler.menu.length-1)? 0:
	           	 								ruler.selOption+1;
	           	 		}
		           	 	// Scrolls up only while the last of the ten lines, at g2pY+line*9+20,
		           	 	// still reaches beyond 30 pixels above the bottom.
		           	 	if(ruler.introState == 4 && ruler.selOption==1 && (ruler.g2pY+ruler.line*(ruler.game2Play.length-1)+20)>getHeight()-30)
		           	 		ruler.g2pY-=ruler.line*5;		           	
		           	 	// The how-to page counts all eleven lines and keeps a 10-pixel margin, so
		           	 	// its limit is h2pY+line*11+20 against the height minus 10.
		           	 	if(ruler.introState == 4 && ruler.selOption ==2&& (ruler.h2pY+ruler.line*ruler.how2Play.length+20)>getHeight()-10)
		           	 		ruler.h2pY-=ruler.line*5;
	           	 	}
	           		break;
	           	case FIRE:
	           		pressFire();
	           		break;
        	
        	//Game Interface keys
	           	default:
	           		// The left soft key works as FIRE on the intro screens.
	           		if(i==KEY_SOFTKEY1)
	           		  pressFire(); 
	           		  break;
	           	
        	}
        	repaint();
        }///end KeyPressed
        
        /**
         * Acts on introState: the title goes to the menu, the menu runs the selected entry, and a
         * help page returns to the menu.
         */
        public void pressFire()
        {
            if (ruler.introState == 2)
	           	 	{
	           	 		ruler.introState = 3;
	           	 		// introState never goes back to 2 in this code, so the title image can be
	           	 		// released.
	           	 		ruler.imgintro=null;
	           	 	}
	           	 	else if (ruler.introState == 3)
	           	 	{
	           	 		
	           	 		switch (ruler.selOption)
	           	 		{
	           	 			case 0: //Play Game
	           	 				// midletState 2 makes the timer drive the race canvas, which keeps
	           	 				// whatever state it had: after a soft-key exit the race continues,
	           	 				// and after game over it starts from the reset done by
	           	 				// initVariables.
	           	 				ruler.midletState=2;
	           	    	        ruler.display.setCurrent(ruler.gameCanvas);
	           	 				break;
	           	 			case 1: //Game2Play
	           	 			case 2:
	           	 			case 4:
	           	 			case 5:
	           	 				// Both text positions are reset so each help page opens at its
	           	 				// top.
	           	 				ruler.g2pY = TEXT_START;
	           	 				ruler.h2pY = TEXT_START;
	           	 				ruler.introState = 4;
	           	 				break;
	           	 			case 3: //Sound
	           	 				// The label shows the current setting: Sound (on) while sound is
	           	 				// 0.
	           	 				if(ruler.sound==0)
	           	 				{
	           	 					ruler.menu[3]="Sound (off)";
	           	 					ruler.sound=1;
	           	 				}
	           	 				else
	           	 				{
	           	 					ruler.menu[3]="Sound (on)";
	           	 					ruler.sound=0;
	           	 				}
	           	 				break;
	           	 			// destroyApp is empty, so notifyDestroyed ends the MIDlet directly.
	           	 			case 6: // Exit
	           	 				ruler.destroyApp(false);
	           	 				ruler.notifyDestroyed();
	           	 				break;
	           	 		}
	           	 	}
	           	 	else if (ruler.introState == 4) //any option, goes back to menu
	           	 	{
	           	 		ruler.introState = 3;
	           	 	}
        }
        /**
         * Relabels the first menu entry after game over; both labels still start play through case
         * 0 of pressFire.
         */
        public void setPlayAgain()
        {
        	ruler.con2play=false;
        	ruler.menu[0]="Play Again";
        }
        public void setContinue2play()
        {
        	ruler.con2play=true;
        	ruler.menu[0]="Continue2play";
        }
    }
    /**
     * Final screen: plays the game-over tune, saves a winning time once, and shows a message for
     * raceEnd; FIRE or the left soft key returns to the menu.
     */
    public static class GameOver extends FullCanvas
    {
        private final RoadRuler ruler;

        public GameOver(RoadRuler ruler)
        {
            this.ruler = ruler;

        }
	    public void paint(Graphics g)
	    {
            
            if(ruler.sound==0)
            {
            if(ruler.overSound.getState()!=Sound.SOUND_PLAYING)
            {
            try { ruler.overSound.play(1);}catch(Exception e) { } // play once
            }
            }
            // highscorecheck is set by End and cleared here, so a repaint of this screen does not
            // save again; only a win, raceEnd 1, is saved.
            if(ruler.highscorecheck && ruler.raceEnd==1) //win
            {
            // Save high score if its less
       		    
               int score = ruler. HighScoreDisplayDB();				                                                                            
               // Lower times are better: with 75 stored, a raceTime of 60 is saved, while a stored
               // 50 is kept. 0 means nothing is stored yet.
               if( score == 0)
		       {
		       	    ruler.HighScore(ruler.raceTime);
		       }
               else if( score > ruler.raceTime)
               {
               		ruler.HighScore(ruler.raceTime);
               }
               ruler.highscorecheck=false;
            }
            // Pause is cleared so the race canvas does not open paused, and gamePaint restarts the
            // paint count that gates auto-pause.
            ruler.checkPause=false;
		    Font fontBig;
				   
            ruler.gamePaint=0;
            g.setColor(0,0,0);
            g.fillRect(0,0,ruler.WD,ruler.HT);
            g.drawImage(ruler.imggameover,0,0,Graphics.TOP|Graphics.LEFT);
            g.setColor(255,255,255);
            fontBig = Font.getFont(Font.FACE_SYSTEM,
                                                         Font.STYLE_BOLD,
                                                         Font.SIZE_SMALL);
            g.setFont(fontBig);
	    	// Two lines of text for each outcome; a raceEnd of 0 prints no message.
	    	if(ruler.raceEnd==1)
	    	{
		    	g.drawString("You are the King of the Road!", ruler.WD/2,ruler.HT- 30, Graphics.TOP|Graphics.HCENTER );         
		    	g.drawString("Race Time : "+ruler.raceTime, ruler.WD/2,ruler.HT- 18, Graphics.TOP|Graphics.HCENTER );         	
	        }
	        else if(ruler.raceEnd==2)
	        {
		    	g.drawString("Loser! Maybe you should ", ruler.WD/2,ruler.HT - 30, Graphics.TOP|Graphics.HCENTER );         
		    	g.drawString("ride a tricyle instead!", ruler.WD/2,ruler.HT -18, Graphics.TOP|Graphics.HCENTER );         		    					    
	        }
	        else if(ruler.raceEnd==3)
	        {
		    	g.drawString("You got away to ", ruler.WD/2,ruler.HT - 30, Graphics.TOP|Graphics.HCENTER );         
		    	g.drawString("race another day!", ruler.WD/2,ruler.HT - 18, Graphics.TOP|Graphics.HCENTER );         		    					    
	        }
	        else if(ruler.raceEnd==4)
	        {
		    	g.drawString("There is no escaping ", ruler.WD/2,ruler.HT - 30, Graphics.TOP|Graphics.HCENTER );         
		    	g.drawString("the long arms of the law!", ruler.WD/2,ruler.HT- 18, Graphics.TOP|Graphics.HCENTER );         		    					    
	        }
	        else if(ruler.raceEnd==5)
	        {
		    	g.drawString("You have wrecked", ruler.WD/2,ruler.HT - 30, Graphics.TOP|Graphics.HCENTER );         
		    	g.drawString("your car", ruler.WD/2,ruler.HT - 18, Graphics.TOP|Graphics.HCENTER );         		    					    
	        }
	    
        }    
        public void keyPressed(int keyCode) 
	    {
	   	 	int gameAction = this.getGameAction(keyCode);
	   	 	switch(gameAction)
	   	 	{
	   	 		case FIRE:
	   	 			pressFire();
	   	 			break;
	   	 		default:
	   	 			if(keyCode==KEY_SOFTKEY1)
	   	 				pressFire();
	   	 			break;
	   	 	}
	    }
	    public void pressFire()
	    {
	    	ruler.midletState=1;
	    	// The race is reset before returning to the menu, so choosing the first entry starts
	    	// again from car selection.
	    	ruler.initVariables(); 
     		ruler.intro.setPlayAgain();
     		ruler.display.setCurrent(ruler.intro);
     		
	    }	 

    }
    /**
     * A traffic car: carId indexes the car images (4 or 5 here), and carLane is 1 for the
     * same-direction left lanes and 2 for oncoming traffic. As an inner class it is created
     * through ruler.new.
     */
    class OptCar
    {
    	public int carId,carSpeed,carX,carY,carLane;
    	OptCar(int Id,int speed,int X, int Y,int lane)
    	{
    		carId=Id;carSpeed=speed;carX=X;carY=Y;carLane=lane;
    	}
    }
    /**
     * Race canvas. paint draws the scene for gameState; scroll runs each tick while midletState is
     * 2 and advances the phase, the physics, the traffic and the collision checks. The key
     * handlers only set flags that scroll reads.
     */
    public static class GameCanvas extends FullCanvas
    {
        private final RoadRuler ruler;
        public GameCanvas(RoadRuler ruler) 
        {
            this.ruler = ruler;
            ruler.highscorecheck=true;
            ruler.highscoretext=false;
        }
        /**
         * Both visibility changes reset count to 1, which gives the tick checks a fixed phase.
         */
        protected void showNotify()
        {
        	ruler.count=1;
        }
        protected void hideNotify()
        {
        	ruler.count=1;
        }
        /**
         * Locks the highlighted car as the player's and copies its limits; for example, id 3 gives
         * max speed 20 and turn 5. selCar 1 starts the scroll counter that picks the opponent.
         */
        public void selectCar()
        {
        	ruler.ucarId=ruler.selCarId;
        	ruler.CAR_MAX_SPEED=ruler.maxSpeed[ruler.selCarId];
        	ruler.CAR_TURN=ruler.carTurn[ruler.selCarId];
        	ruler.selCar=1;
        }
        /**
         * Draws random ids 0 to 3 until one differs from the player's. The opponent's top speed is
         * 3 below the player's, for example 17 against 20. selCarId now holds the opponent's id,
         * so the stars on screen show its stats.
         */
        public void selectOptCar()
        {
        	do
        	ruler.selCarId=ruler.abs(ruler.r.nextInt()%4);
        	while(ruler.selCarId==ruler.ucarId);     	
        	ruler.optId=ruler.selCarId;	
        	ruler.optMaxSpeed=ruler.CAR_MAX_SPEED-3;
        	ruler.selOpt=1;
        }	        	
        	
        /**
         * Puts a new left-lane car 180 pixels above the first car in the list, or above lastY when
         * the list is empty, at lane x 25 or 60 with speed 5.
         */
        public void addLeftTopCar(int lastY)
        {
			try
			{
				// An empty list throws here; the catch keeps the value that was passed in.
				lastY = ((OptCar)ruler.leftOptCar.elementAt(0)).carY;
			}
			catch(Exception e){}        	
			int carCode=ruler.abs(ruler.r.nextInt()%2);
			int x=25+ruler.abs(ruler.r.nextInt()%2)*35;
        	ruler.leftOptCar.addElement(ruler.new OptCar(4+carCode,5,x,lastY-180,1));
        }
        /**
         * Puts a new left-lane car 180 pixels below the first listed car; if that spot would be on
         * screen, the car goes to HT+20, just below the bottom edge.
         */
        public void addLeftLastCar(int lastY)
        {
			try
			{
				lastY = ((OptCar)ruler.leftOptCar.elementAt(0)).carY;
			}
			catch(Exception e){}        	
			
			int carCode=ruler.abs(ruler.r.nextInt()%2);
			int x=25+ruler.abs(ruler.r.nextInt()%2)*35;

			if(lastY+180>0 && lastY+180<ruler.HT)
			{
        	
			ruler.leftOptCar.addElement(ruler.new OptCar(4+carCode,5,x,ruler.HT+20,1));	
			}
			else
				ruler.leftOptCar.addElement(ruler.new OptCar(4+carCode,5,x,lastY+180,1));        	
        }
        /**
         * Spawns an oncoming car 120 pixels above the screen. Every fourth spawn, counted by
         * rightCarCtr, takes x 95; the others take x 130.
         */
        public void addRightCar()
        {
        	int carCode=ruler.abs(ruler.r.nextInt()%2);
        	int lane=ruler.rightCarCtr%4==0?0:1;
        	ruler.rightOptCar.addElement(ruler.new OptCar(4+carCode,5,95+35*lane,-120,2));
        	ruler.rightCarCtr++;
        }
        /**
         * Left-lane cars drive the same way as the player, so each moves by speed minus its own
         * speed: a faster player pushes them down, and a slower one lets them pull ahead. A car
         * leaving past y 240 or above y -120 is replaced at the far end, which keeps the count
         * fixed.
         */
        public synchronized void moveLeftCar(int speed)
        {
        	OptCar carinfo;
        	for(int i=0;i<ruler.leftOptCar.size();i++)
 	        {
		            carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
		            carinfo.carY+=speed-carinfo.carSpeed;
		            // No recycling while a bounce or a boost is running.
		            if(speed>carinfo.carSpeed && ruler.moveBack==0 && ruler.moveFwd==0 && carinfo.carY>240)
		            {
		                ruler.leftOptCar.removeElementAt(i);
		            	addLeftTopCar(carinfo.carY);
		            	// Removal shifts the next car into index i, so i steps back to check it;
		            	// the car just added at the end is also moved in this same pass.
		            	i--;
		            }
		            else if(speed<carinfo.carSpeed && ruler.moveBack==0 && ruler.moveFwd==0 && carinfo.carY<-120)
		            {
		                ruler.leftOptCar.removeElementAt(i);
		            	addLeftLastCar(carinfo.carY);
		            	i--;
		            }
		    }
        }
        /**
         * Oncoming cars move by speed plus their own speed, so they drift down at any forward
         * speed; each one leaving past 210 is replaced by a new one at the top.
         */
        public void moveRightCar(int speed)
        {
        	OptCar carinfo;
        	for(int i=0;i<ruler.rightOptCar.size();i++)
 	        {
		            carinfo = (OptCar)ruler.rightOptCar.elementAt(i);
		            carinfo.carY+=speed+carinfo.carSpeed;
		            if(carinfo.carY>210)
		            {	                
		                ruler.rightOptCar.removeElementAt(i);
		            	addRightCar();
		            	i--;
		            }		            
		    }
        	
        }
        /**
         * Draws only cars between y -50 and 210, with oncoming cars flipped vertically. An
         * exception while walking the lists is printed and ends the traffic drawing for that
         * frame.
         */
        public void drawOptCars(Graphics g)
        {
        	DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			try
			{
	        	OptCar carinfo;
	 	        for(int i=0;i<ruler.leftOptCar.size();i++)
	 	        {
			            carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
			            if(carinfo.carY>-50 && carinfo.carY<210)
			            g.drawImage(ruler.car[carinfo.carId],carinfo.carX,carinfo.carY,Graphics.TOP|Graphics.LEFT);	
			    }			    
			    for(int i=0;i<ruler.rightOptCar.size();i++)
	 	        {
			            carinfo = (OptCar)ruler.rightOptCar.elementAt(i);
			            if(carinfo.carY>-50 && carinfo.carY<210)
			            dg.drawImage(ruler.car[carinfo.carId],carinfo.carX,carinfo.carY,Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_VERTICAL);	
			    }   
			}
			catch(Exception e)
			{
			System.out.println("Error in drawOptCar");
			e.printStackTrace();
			}
			    
        }    
        /**
         * Draws the screen for gameState, then the pause bar when paused, then counts the paint
         * toward gamePaint.
         */
        public void paint(Graphics g)		
		{
        	DirectGraphics dg=DirectUtils.getDirectGraphics(g);
    		if(ruler.gameState==0) //Select car
    		{
    			g.setColor(176,176,176);
    			g.fillRect(0,0,ruler.WD,ruler.HT);
                g.setColor(0);
                g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
                if(ruler.selCar==0)
                {
               		g.drawString("Select your car", ruler.WD/2, 5,Graphics.HCENTER | Graphics.TOP ); 
                	g.drawString("Press 'FIRE' to select", ruler.WD/2, 20,Graphics.HCENTER | Graphics.TOP ); 
                }
                else
                {
                	g.drawString("Opponent selects his car", ruler.WD/2, 5,Graphics.HCENTER | Graphics.TOP ); 
                }
                
                // The four selectable cars, images 0 to 3, 45 pixels apart; the frames below use x
                // 3+45*id to surround them.
                for(int i=0;i<4;i++)
                {
                	g.drawImage(ruler.car[i],10+i*45,65,Graphics.TOP|Graphics.LEFT);	
                }
                if(ruler.selCar>0)
                {
                g.setColor(255,0,0);
                // Red frames the player's car, blue the opponent's, and yellow the cursor while no
                // car is chosen yet.
                g.drawRect(3+45*ruler.ucarId,60,35,52);
                }
                if(ruler.selOpt>0)
                {
                g.setColor(0,0,255);
                g.drawRect(3+45*ruler.optId,60,35,52);
                }
                if(ruler.selCar==0)
                {
                g.setColor(255,255,0);	
                g.drawRect(3+45*ruler.selCarId,60,35,52);
                }
                g.setColor(0);
                g.drawString("Speed :", 5, 130,Graphics.TOP| Graphics.LEFT);	
                // Speed stars per id are 3, 4, 2 and 5, ranked like the maxSpeed values 16, 18, 14
                // and 20.
                if(ruler.selCarId==0)
                {
                	for(int i=0;i<3;i++)
                		g.drawImage(ruler.star,55+i*20,125,Graphics.TOP|Graphics.LEFT);	
                }
                else if(ruler.selCarId==1)
                {
                	for(int i=0;i<4;i++)
            			g.drawImage(ruler.star,55+i*20,125,Graphics.TOP|Graphics.LEFT);	
                }
                else if(ruler.selCarId==2)
                {
                	for(int i=0;i<2;i++)
            			g.drawImage(ruler.star,55+i*20,125,Graphics.TOP|Graphics.LEFT);	
                }
                else if(ruler.selCarId==3)
                {
                	for(int i=0;i<5;i++)
            			g.drawImage(ruler.star,55+i*20,125,Graphics.TOP|Graphics.LEFT);	
                }
                g.setColor(0);	
                g.drawString("Control :", 5, 155,Graphics.TOP| Graphics.LEFT);	
                for(int i=0;i<ruler.carTurn[ruler.selCarId]-3;i++)
                	g.drawImage(ruler.star,55+i*20,150,Graphics.TOP|Graphics.LEFT);	
                
    		}
    		else if(ruler.gameState==1) //Instructions
    		{
    			g.setColor(176,176,176);
    			g.fillRect(0,0,ruler.WD,ruler.HT);

    			g.setColor(0);
    			g.fillRect(0,0,35,15);
    			g.setColor(255,0,0);
    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    			g.drawString("123",0,2,Graphics.TOP|Graphics.LEFT);
    			g.drawImage(ruler.triangle,20,15,Graphics.TOP|Graphics.LEFT);
    			g.setColor(0);
    			g.drawString("Distance between",40,25,Graphics.TOP|Graphics.LEFT);
    			g.drawString("your car and",40,40,Graphics.TOP|Graphics.LEFT);
    			g.drawString("opponent/cop car",40,55,Graphics.TOP|Graphics.LEFT);
    			
    			
    			g.setColor(0,0,0);
    			g.fillRect(2,40,5,100);
    			g.setColor(255,0,0);
    			// The instruction screen draws the same health bar as the race, so the player sees
    			// a full 100-pixel bar at 10 lives.
    			g.fillRect(2,40,5,ruler.lifes*10);
    			g.setColor(255,180,0);
    			g.drawRect(2,40,5,100);
    			
    			g.setColor(0);
    			dg.drawImage(ruler.triangle,20,82,Graphics.TOP |Graphics.LEFT,DirectGraphics.ROTATE_90);
    			g.drawString("Car health",40,85,Graphics.TOP|Graphics.LEFT);
    			dg.drawImage(ruler.triangle,136, 112,Graphics.TOP |Graphics.LEFT,DirectGraphics.ROTATE_270);
    			
    			g.setColor(0);
    			g.drawString("Cop chase mode",40,115,Graphics.TOP|Graphics.LEFT);
    			g.drawImage(ruler.carpolice2,ruler.WD-20,115,Graphics.TOP|Graphics.LEFT);	
    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    			g.drawString("Press 'FIRE' to continue", ruler.WD/2, 145,Graphics.HCENTER | Graphics.TOP ); 
                
    		}
    		else if(ruler.gameState==2)  //Race Starts
    		{
    			// Countdown scene: the road image is tiled 188 pixels apart, starting at bgY.
    			g.drawImage(ruler.bg,0,ruler.bgY,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.bg,0,ruler.bgY+188,Graphics.TOP |Graphics.LEFT);
    			// The finish line is drawn only while on screen; 8 black 8-pixel squares at x 0,
    			// 16 and so on up to 112 make it checkered.
    			if(ruler.endPt>-5 && ruler.endPt<ruler.HT)
    			{
					g.setColor(255,255,255);
					g.fillRect(0,ruler.endPt-5,ruler.WD,5);
					g.setColor(0);
					for(int i=0;i<16;i+=2)
						g.fillRect(i*8,ruler.endPt-5,8,5);
    			}
    			
    			g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,Graphics.TOP |Graphics.LEFT);		
    			// The opponent is drawn only while part of it can be on screen.
    			if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=ruler.HT)
    			g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,Graphics.TOP |Graphics.LEFT);		
    			g.setColor(255,0,0);
    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
                // raceCtr 0-19 shows 3, 20-39 shows 2 and 40-59 shows 1; at 60 scroll starts the
                // race.
                g.drawString(" "+(3-ruler.raceCtr/20), ruler.WD-30, ruler.HT-30,Graphics.HCENTER | Graphics.TOP ); 
                
    		}
    		else if(ruler.gameState==3) //Race in progress
    		{
    			g.setColor(0,0,0);
    			g.fillRect(0,0,ruler.WD,ruler.HT);
    			// Tiles are drawn at bgY-188, bgY and bgY+188 because bgY moves between 0 and
    			// HT-20 and goes negative while the speed is negative.
    			g.drawImage(ruler.bg,0,ruler.bgY-188,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.bg,0,ruler.bgY,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.bg,0,ruler.bgY+188,Graphics.TOP |Graphics.LEFT);
    			if(ruler.endPt>-5 && ruler.endPt<ruler.HT)
    			{
					g.setColor(255,255,255);
					g.fillRect(0,ruler.endPt-5,ruler.WD,10);
					g.setColor(0);
					
					for(int i=0;i<22;i+=2)
						g.fillRect(i*8,ruler.endPt-5,8,10);
    			}
    			g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,Graphics.TOP |Graphics.LEFT);		

    			drawOptCars(g);
    			if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=ruler.HT)
    				g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,Graphics.TOP |Graphics.LEFT);		
    			
    			g.setColor(0);
    			g.fillRect(0,0,35,15);
    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
    			// Distance to the opponent: green and unsigned when the player is ahead, meaning
    			// higher on screen, red otherwise.
    			if(ruler.ucarY<ruler.optY)
    			{
    				g.setColor(0,255,0);
    				g.drawString(Integer.toString(ruler.abs(ruler.ucarY-ruler.optY)),2,2,Graphics.TOP|Graphics.LEFT);
    			
    			}
    			else
    			{
    				g.setColor(255,0,0);

    				g.drawString(Integer.toString(ruler.ucarY-ruler.optY),2,2,Graphics.TOP|Graphics.LEFT);
    			}
    			// raceCtr keeps counting from 60 to 80 in the race phase, so GO shows for 20
    			// ticks, about one second.
    			if(ruler.raceCtr<80)
    			{
	    			g.setColor(255,0,0);
	    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
	                g.drawString("GO", ruler.WD-30, ruler.HT-30,Graphics.HCENTER | Graphics.TOP ); 
    			}
    			
    			g.setColor(0,0,0);
    			g.fillRect(2,40,5,100);
    			g.setColor(255,0,0);
    			g.fillRect(2,40,5,ruler.lifes*10);
    			g.setColor(255,180,0);
    			g.drawRect(2,40,5,100);
    			
    		}
    		else if(ruler.gameState==4) //Police  starts
    		{
    			g.setColor(0,0,0);
    			g.fillRect(0,0,ruler.WD,ruler.HT);
    			g.drawImage(ruler.bg,0,ruler.bgY-188,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.bg,0,ruler.bgY,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.bg,0,ruler.bgY+188,Graphics.TOP |Graphics.LEFT);
    			if(ruler.endPt>-5 && ruler.endPt<ruler.HT)
    			{
					g.setColor(255,255,255);
					g.fillRect(0,ruler.endPt-5,ruler.WD,10);
					g.setColor(0);
					
					for(int i=0;i<22;i+=2)
						g.fillRect(i*8,ruler.endPt-5,8,10);
    			}
    			// The obstacle image depends on obsType: 0 is a spike, 1 is oil.
    			if(ruler.obsType==0)
    				g.drawImage(ruler.spike,ruler.obsX,ruler.obsY,Graphics.TOP |Graphics.LEFT);		
    			else if(ruler.obsType==1)
    				g.drawImage(ruler.oil,ruler.obsX,ruler.obsY,Graphics.TOP |Graphics.LEFT);
    			if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=ruler.HT)
    				g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,Graphics.TOP |Graphics.LEFT);
    			g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,Graphics.TOP |Graphics.LEFT);		
    			drawOptCars(g);
    			// The cop is drawn only once its top is at or above the bottom edge.
    			if(ruler.copY<=ruler.HT)
    				g.drawImage(ruler.carpolice,ruler.copX,ruler.copY,Graphics.TOP |Graphics.LEFT);
    			g.setColor(0);
    			g.fillRect(0,0,35,15);
    			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
    			if(ruler.ucarY<ruler.copY)
    			{
    				g.setColor(0,255,0);
    				g.drawString(Integer.toString(ruler.abs(ruler.ucarY-ruler.copY)),2,2,Graphics.TOP|Graphics.LEFT);    			
    			}
    			else
    			{
    				g.setColor(255,0,0);
    				g.drawString(Integer.toString(ruler.ucarY-ruler.copY),2,2,Graphics.TOP|Graphics.LEFT);
    			}
    			// copBlink toggles every 5 ticks and swaps the corner indicator; the light on the
    			// cop car shows only in phase 0.
    			if(ruler.copBlink==0)
    			{
    				g.drawImage(ruler.carpolice1,ruler.WD-20,ruler.HT-15,Graphics.TOP|Graphics.LEFT);
    				g.drawImage(ruler.carpolice1,ruler.copX+3,ruler.copY+20,Graphics.TOP|Graphics.LEFT);
    			}
    			else if(ruler.copBlink==1)
    			{
    				g.drawImage(ruler.carpolice2,ruler.WD-20,ruler.HT-15,Graphics.TOP|Graphics.LEFT);
    			}
    			// showPolice is set once the player has been caught and both cars have stopped.
    			if(ruler.showPolice>0)
    			{
    				g.setColor(0);
        			g.fillRect(25,16,126,18);
    				g.setColor(255,255,255);
        			g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_MEDIUM));
        			g.drawString("You are Busted", ruler.WD/2,20,Graphics.HCENTER | Graphics.TOP );     	    			
    				g.drawImage(ruler.police,ruler.ucarX+7,ruler.ucarY-25,Graphics.TOP |Graphics.LEFT);
    			}
    			g.setColor(0,0,0);
    			g.fillRect(2,40,5,100);
    			g.setColor(255,0,0);
    			g.fillRect(2,40,5,ruler.lifes*10);
    			g.setColor(255,180,0);
    			g.drawRect(2,40,5,100);
    		}
		  // The pause bar is drawn over any phase.
		  if(ruler.checkPause)
	      {
	      	g.setColor(0,0,0);
	      	g.fillRect(0,ruler.HT/2-10,ruler.WD, 20);
	      	g.setColor(255,255,255);
	      	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
	      	g.drawString("Game Paused", ruler.WD/2,ruler.HT/2-5, Graphics.TOP|Graphics.HCENTER );         
	      }
		  // Stops at 5; scroll checks for exactly 5 before auto-pausing.
		  if(ruler.gamePaint<5){ruler.gamePaint++;}      	
        }
    // SCROLL  *****************************************************************
        public void scroll()
        {
        	// Nothing advances while paused, but the repaint below still runs.
        	if(!ruler.checkPause)
        	{
        	if(ruler.gameState==0)
        	{
	        	
        		// After FIRE on a car, selCar counts ticks; at 50 the opponent is picked, and
        		// about 50 ticks later the selOpt counter opens the instructions.
        		if(ruler.selCar>0)
        		{
        			ruler.selCar++;
        			if(ruler.selCar==50)
						selectOptCar();
				}
				if(ruler.selOpt>0)
				{
					ruler.selOpt++;
					if(ruler.selOpt>=50)
						ruler.gameState=1;
        		}
        		
        	}
        	else if(ruler.gameState==2)
        	{
        		ruler.raceCtr++;
        		// 60 ticks of countdown, about three seconds, before the race phase.
        		if(ruler.raceCtr>59)
        			ruler.gameState=3;
        	}
        	else if(ruler.gameState==3)
        	{
	 		// The outcome is decided once. The opponent is tested before the player, so if both
	 		// are past endPt in the same tick, the opponent wins.
	 		if(ruler.raceEnd==0)
	 		{
	 			ruler.gameTime++;
	           // raceTime counts every 20th tick, so at the 50 ms period it is in seconds.
	           if(ruler.count%20==0)
	           	ruler.raceTime++;
        	    if(ruler.optY<ruler.endPt)
        	    	ruler.raceEnd=2;
		    	else if(ruler.ucarY<ruler.endPt)
		    		ruler.raceEnd=1;
		    	else if(ruler.lifes<1)
		    		ruler.raceEnd=5;
        	}
        	// Past the finish the car is made to brake, and raceEnd stays 2 if the opponent was
        	// first. The game-over screen follows once the car has stopped.
        	if(ruler.ucarY<ruler.endPt)
	        {
	        	if(ruler.raceEnd==0)
	        		ruler.raceEnd=1;
	        	ruler.carStop=1;	        		
	        }
	        else if(ruler.lifes<1)
	        {
	        	if(ruler.raceEnd==0)
	        		ruler.raceEnd=5;
	            ruler.End();
	        	ruler.carStop=1;	 
	        }       		        		
		    // End sets midletState 3, so the timer stops calling this scroll after this tick.
		    if(ruler.carStop==1 && ruler.userSpeed==0)
    	    {
		       ruler.End();
    	    }            	
		    // lifeCtr runs from 1 to 16 after a hit; while it is nonzero, the collision checks
		    // take no further life, which gives about three quarters of a second of grace.
		    if(ruler.lifeCtr>0)
		    {
		    	ruler.lifeCtr++;
		    	if(ruler.lifeCtr>15)
		    	{
		    		ruler.lifeCtr=0;
		    	}
	    	}
			if(ruler.raceCtr<80)
			 	ruler.raceCtr++;						    		
	    	// Traffic is seeded only once the player is faster than 5 and 50 ticks have passed; in
	    	// this phase recycling keeps the left list from emptying again.
	    	if(ruler.userSpeed>5 && ruler.gameTime>=50)
	    	{	    		
	    		if(ruler.leftOptCar.size()==0)
	    		{
	    			ruler.lastLeft=-20;
		    		ruler.topLeft=-150;
		    		ruler.leftOptCar.addElement(ruler.new OptCar(4,5,60,-150,1));
		    		ruler.leftOptCar.addElement(ruler.new OptCar(5,5,25,-30,1));
		    		ruler.rightOptCar.addElement(ruler.new OptCar(4,5,95,-200,2));
	    		}
	    	}	            	
	        // Caps a speed raised past the max by a shunt boost, or left above a max that a spike
	        // has lowered.
	        if(ruler.userSpeed>ruler.CAR_MAX_SPEED) 
	        	ruler.userSpeed=ruler.CAR_MAX_SPEED;
	
	        if(ruler.count%5==0)
	        {        			
	            // Every 5 ticks the opponent speeds up by 1 toward its max, reaching 17 after 85
	            // ticks. Once it is more than three screens plus its own height beyond the finish
	            // line, its speed is set to 0.
	            if( ruler.optY+ruler.car[ruler.optId].getHeight()+ruler.HT*3<ruler.endPt)
	            	ruler.optSpeed=0;
	            else if(ruler.optSpeed<ruler.optMaxSpeed)
	            	ruler.optSpeed+=1;
	        }            		
	
	        // After the race is decided, the player's car is forced to brake: up is cleared and
	        // down is held.
	        if(ruler.carStop==1)
	        {
	        	ruler.up=0;
	        	ruler.down=1;
	        }
	        if(ruler.moveBack==0 && ruler.moveFwd==0)
	        {               	   		
	            // Without UP the car coasts down by 1 every 20 ticks. Holding UP adds 1 every 5
	            // ticks, so going from 0 to 20 takes 100 ticks, five seconds; DOWN removes 1 every
	            // 5 ticks.
	            if(ruler.count%20==0 && ruler.up==0 && ruler.userSpeed>0) 
	                ruler.userSpeed-=1;
	            if(ruler.count%5==0)
	            {            		
	            	
	                if(ruler.up==1 && ruler.userSpeed<ruler.CAR_MAX_SPEED) 
	                	ruler.userSpeed+=1;
	                if(ruler.down==1 && ruler.userSpeed>0) 
	                    ruler.userSpeed-=1;
	            }
	        }
	        else if(ruler.moveBack!=0)
	        {
	        	// Rear-end bounce: the speed was set to -5, so for 10 ticks the road scrolls
	        	// backwards, and then the car stops.
	        	ruler.moveBack++;
	        	if(ruler.moveBack>10)            		
	        	{
	        		ruler.moveBack=0;
	            	ruler.userSpeed=0;
	        	}
	        }
	        else if(ruler.moveFwd!=0)
	        {
	        	// Hit from behind: the boosted speed lasts 20 ticks, during which neither coasting
	        	// nor the keys change it.
	        	ruler.moveFwd++;
	        	if(ruler.moveFwd>20)            		
	        		ruler.moveFwd=0;
	        }            	
	        // Movement runs on every second tick, so positions move by userSpeed about ten times a
	        // second.
	        if(ruler.count%2==0)
	        {	       
	        	ruler.bgY+=ruler.userSpeed;
	            // bgY wraps to 0 once it reaches HT-20.
	            if( ruler.bgY>=ruler.HT-20)
	            {
	                ruler.bgY=0;
	            }
	            // The finish line moves down the screen by the same amount as the road as the
	            // player drives forward.
	            ruler.endPt=ruler.endPt+ruler.userSpeed;       
	            moveLeftCar(ruler.userSpeed);
	            moveRightCar(ruler.userSpeed);
	            // The opponent moves by the speed difference, so a faster player sees it drop
	            // back; it is updated only while its bottom plus 5 lies below the finish line.
	            if(ruler.optY+ruler.car[ruler.optId].getHeight()+5>ruler.endPt)
	            	ruler.optY=ruler.optY+(ruler.userSpeed-ruler.optSpeed);	            	
	            // Steering needs a moving car and stops 18 pixels from either side; each step
	            // moves CAR_TURN pixels.
	            if(ruler.left==1 && ruler.ucarX>=18 && ruler.userSpeed!=0) 
	            	ruler.ucarX-=ruler.CAR_TURN;
	            if(ruler.right==1 && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<ruler.WD-18 && ruler.userSpeed!=0) 
	            	ruler.ucarX+=ruler.CAR_TURN;
	               	
	            // The opponent's lane change, set by checkOptCollision, moves 5 pixels a step
	            // between the lane positions 25 and 60.
	            if(ruler.optLeft==1)
	            { 
	            	ruler.optX-=5;
	            	if(ruler.optX<=25)
	            	{
	            		ruler.optLeft=0;
	                	ruler.optX=25;            		
	            	}
	            }
	            else if(ruler.optRight==1)
	            { 
	            	ruler.optX+=5;
	            	if(ruler.optX>=60)
	            	{
	            		ruler.optRight=0;
	                	ruler.optX=60;            		
	            	}
	            }
	            	
	        }            	
	        // The opponent's checks run only while it is near the screen, and checkLeftCollision
	        // only while the player is in the left half, where the same-direction traffic is.
	        if(ruler.optY>-100 && ruler.optY<230) checkOptCollision();
	        checkRightCollision();
            if(ruler.ucarX<ruler.WD/2)
            	checkLeftCollision();
	    	// Chase mode starts after more than 100 ticks, about 5 seconds, on the wrong side
	    	// while the finish line is still over 130 pixels above the top.
	    	if(ruler.lawCtr>100 && ruler.endPt<-130) 
	    	{
	    		ruler.gameState=4;
	    		// The cop starts as far below the top as the finish line is above it, capped at
	    		// 2000; for example, endPt -800 puts it at 800. The cop gets the player's max
	    		// speed and the opponent 2 more.
	    		if(ruler.endPt<-2000)
	    			ruler.copY=2000;
	    		else
	    			ruler.copY=ruler.endPt*-1;
	    		ruler.copX=25;
	    		ruler.copSpeed=ruler.CAR_MAX_SPEED;
	    		ruler.optSpeed=ruler.CAR_MAX_SPEED+2;
	            if(ruler.sound==0)
			    {
			        if(ruler.policeSound.getState()!=Sound.SOUND_PLAYING)
			        {
						try { ruler.policeSound.play(1);}catch(Exception e) { } // play once
			        }
			    }
	    	}
        	}
	        else if(ruler.gameState==4)
	        {
	        	// In the chase, lifes below 1 ends the game at once with raceEnd 5.
	        	if(ruler.lifes<1)
		        {
		        	ruler.raceEnd=5;
		        	ruler.carStop=1;	 
		            ruler.End();
		        }
	        	
	        	// Resolved once both cars have stopped. If caught, the busted display starts and
	        	// the on-screen traffic is frozen; a car whose bottom is within 20 pixels above
	        	// the player's top is moved 20 pixels further up, and cars off screen are removed.
	        	// If escaped, the game-over screen follows.
	        	if(ruler.carStop==1 && ruler.userSpeed==0 && ruler.copSpeed==0 && ruler.showPolice==0)
        	    {
        	    	if(ruler.raceEnd==4)
        	    	{
        	    		ruler.showPolice=1;
        	    		OptCar carinfo;
	        	    	for(int i=0;i<ruler.leftOptCar.size();i++)
	        	        {
	     		            carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
	     		            if(carinfo.carY>=-20 && carinfo.carY<=ruler.HT )
	     		            {
	     		            	if(ruler.abs(carinfo.carX-ruler.ucarX)<ruler.car[ruler.ucarId].getWidth() && ruler.ucarY-(carinfo.carY+ruler.car[carinfo.carId].getHeight())>0 && ruler.ucarY-(carinfo.carY+ruler.car[carinfo.carId].getHeight())<20)
	     		            		carinfo.carY-=20;
	     		            	carinfo.carSpeed=0;
	     		            }
	     		            else
	        		        {
	        		        	ruler.leftOptCar.removeElementAt(i);
	        		        }
	        	    	}
	        	    		
	        	    		
	        	    	for(int i=0;i<ruler.rightOptCar.size();i++)
	        	    	{
	     		            carinfo = (OptCar)ruler.rightOptCar.elementAt(i);
	     		            if(carinfo.carY>=-20 && carinfo.carY<=ruler.HT )
	     		            {
	     		            	if(ruler.abs(carinfo.carX-ruler.ucarX)<ruler.car[ruler.ucarId].getWidth() && ruler.ucarY-(carinfo.carY+ruler.car[carinfo.carId].getHeight())>0 && ruler.ucarY-(carinfo.carY+ruler.car[carinfo.carId].getHeight())<20)
	     		            		carinfo.carY-=20;
	     		            	carinfo.carSpeed=0;
	     		            }
	     		            else
	        		        {
	        		        	ruler.rightOptCar.removeElementAt(i);
	        		        }
	        	    	}
        	    	}
        	    	else if(ruler.raceEnd==3)
        	    	{
        	    		ruler.End();
        	    	}
        	    }
	        	// Crossing the finish during the chase counts as an escape, and both cars are made
	        	// to stop.
	        	if(ruler.ucarY<ruler.endPt)
		        {
		        	ruler.raceEnd=3;
		        	ruler.carStop=1;	
		        	ruler.copStop=1;	 
		        }
        		// The busted display lasts 70 ticks, about 3.5 seconds, before the game-over
        		// screen.
        		if(ruler.showPolice>0)
        		{
        			ruler.showPolice++;
	            	if(ruler.showPolice>70)
	            		ruler.End();
        		}

	            // In the chase the opponent moves on every tick, not every second tick, while it
	            // is on screen.
	            if(ruler.optY>-50 && ruler.optY<ruler.HT)
	            	ruler.optY=ruler.optY+(ruler.userSpeed-ruler.optSpeed);	            	
	            // The oil-slick effect lasts 40 ticks; meanwhile DOWN is ignored, and steering
	            // moves by userSpeed when that is larger than CAR_TURN.
	            if(ruler.unControl>0)
	            {
	            	ruler.unControl++;
	            	if(ruler.unControl>40)
	            		ruler.unControl=0;
	            }
	            if(ruler.lifeCtr>0)
			    {
			    	ruler.lifeCtr++;
			    	if(ruler.lifeCtr>15)
			    	{
			    		ruler.lifeCtr=0;
			    	}
		    	}
	            if(ruler.userSpeed>ruler.CAR_MAX_SPEED) 
		        	ruler.userSpeed=ruler.CAR_MAX_SPEED;
		
	            if(ruler.count%5==0)
	            {        			
	            	ruler.copBlink=ruler.copBlink==0?1:0;
	                // Checked every 5 ticks: a cop whose bottom is above the player's top has
	                // overtaken, so the player is caught. The cop takes the player's speed so both
	                // slow down together.
	                if(ruler.copY+ruler.carpolice.getHeight()<ruler.ucarY)
	                {
	                	ruler.raceEnd=4;
	                	ruler.carStop=1;
	                	ruler.copStop=1;
	                	if(ruler.userSpeed>0)
	                		ruler.copSpeed=ruler.userSpeed;
	                	else
	                		ruler.copSpeed=0;
	                }
	            }            		
	
	            if(ruler.carStop==1)
		        {
		        	ruler.up=0;
		        	ruler.down=1;
		        }
	            // A stopping cop loses 1 speed every 5 ticks, the same rate as the braking player.
	            if(ruler.count%5==0 && ruler.copStop==1 && ruler.copSpeed>0)
	            	ruler.copSpeed-=1;
		        if(ruler.moveBack==0 && ruler.moveFwd==0)
		        {               	   		
		            if(ruler.count%20==0 && ruler.up==0 && ruler.userSpeed>0) 
		                ruler.userSpeed-=1;
		            if(ruler.count%5==0)
		            {            		
		            	
		                if(ruler.up==1 && ruler.userSpeed<ruler.CAR_MAX_SPEED) 
		                	ruler.userSpeed+=1;
		                if(ruler.down==1 && ruler.userSpeed>0) 
		                    ruler.userSpeed-=1;
		            }
		        }
		        else if(ruler.moveBack!=0)
		        {
		        	ruler.moveBack++;
		        	if(ruler.moveBack>10)            		
		        	{
		        		ruler.moveBack=0;
		            	ruler.userSpeed=0;
		        	}
		        }
		        else if(ruler.moveFwd!=0)
		        {
		        	ruler.moveFwd++;
		        	if(ruler.moveFwd>20)            		
		        		ruler.moveFwd=0;
		        }            	
		        if(ruler.count%2==0)
		        {
		        	ruler.bgY+=ruler.userSpeed;
		            if( ruler.bgY>=ruler.HT-20)
		            {
		                ruler.bgY=0;
		            }
		            // The obstacle scrolls with the road; after passing the bottom it respawns 200
		            // pixels above the screen.
		            ruler.obsY=ruler.obsY+ruler.userSpeed;
		            
		            if(ruler.obsY>ruler.HT)
		            {
		            	ruler.obsY=-200;
		            	ruler.obsX=ruler.abs(ruler.r.nextInt()%2);
		            	// Picks a random side, x WD/4+8 or WD/4*3-2, then shifts left by half the
		            	// image width to centre it; for a width of 176 that is 52 or 130 before
		            	// the shift.
		            	if(ruler.obsX==0)
		            		ruler.obsX=ruler.WD/4+8;
		            	else
		            		ruler.obsX=ruler.WD/4*3-2;
		            	ruler.obsType=ruler.abs(ruler.r.nextInt()%2);
		            	if(ruler.obsType==0)
		            		ruler.obsX-=ruler.spike.getWidth()/2;
		            	else if (ruler.obsType==1)
		            		ruler.obsX-=ruler.oil.getWidth()/2;
		            	// obsValid 0 re-arms the hit check for the new obstacle.
		            	ruler.obsValid=0;
		            }
		            ruler.endPt=ruler.endPt+ruler.userSpeed;  
		            // Traffic stops moving once carStop is set.
		            if(ruler.carStop!=1)  
		            {
		            moveLeftCar(ruler.userSpeed);
		            moveRightCar(ruler.userSpeed);
		            }
		            // The cop closes in by the speed difference while its bottom plus 5 is still
		            // below the finish line.
		            if(ruler.copY+ruler.carpolice.getHeight()+5>ruler.endPt)
		            	ruler.copY=ruler.copY+(ruler.userSpeed-ruler.copSpeed);	            	
		            if(ruler.left==1 && ruler.ucarX>=18 && ruler.userSpeed!=0) 
		            {
		            	if(ruler.unControl>0 && ruler.CAR_TURN<ruler.userSpeed)
		            		ruler.ucarX-=ruler.userSpeed;
		            	else
		            		ruler.ucarX-=ruler.CAR_TURN;
		            }
		            if(ruler.right==1 && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<ruler.WD-18 && ruler.userSpeed!=0) 
		            {
		            	if(ruler.unControl>0 && ruler.CAR_TURN<ruler.userSpeed)
		            		ruler.ucarX+=ruler.userSpeed;
		            	else
		            		ruler.ucarX+=ruler.CAR_TURN;
		            }
		               	
		            if(ruler.optLeft==1)
		            { 
		            	ruler.optX-=5;
		            	if(ruler.optX<=25)
		            	{
		            		ruler.optLeft=0;
		                	ruler.optX=25;            		
		            	}
		            }
		            else if(ruler.optRight==1)
		            { 
		            	ruler.optX+=5;
		            	if(ruler.optX>=60)
		            	{
		            		ruler.optRight=0;
		                	ruler.optX=60;            		
		            	}
		            }
	
		            // The cop's lane change, set by checkCopCollision, follows the same rule as
		            // the opponent's.
		            if(ruler.copLeft==1)
		            { 
		            	ruler.copX-=5;
		            	if(ruler.copX<=25)
		            	{
		            		ruler.copLeft=0;
		            		ruler.copX=25;            		
		            	}
		            }
		            else if(ruler.copRight==1)
		            { 
		            	ruler.copX+=5;
		            	if(ruler.copX>=60)
		            	{
		            		ruler.copRight=0;
		            		ruler.copX=60;            		
		            	}
		            }
		            	
		        }            	
	
		        if(ruler.optY>-50 && ruler.optY<220) checkOptCollision();
		        if(ruler.copY>-50 && ruler.copY<220) checkCopCollision();
		        checkRightCollision();
 	            if(ruler.ucarX<ruler.WD/2)
		            checkLeftCollision();
		        // Each obstacle can hit only once: a hit sets obsValid to 1 until the obstacle
		        // respawns.
		        if(ruler.obsValid==0) checkObsCollision();
	        } 
        	}  
        	repaint();
        	// Auto-pause when the canvas is hidden, but only after it has been painted 5 times
        	// since gamePaint was last reset.
        	if(!isShown() && ruler.gamePaint==5)
        		ruler.checkPause=true;
        }
        /**
         * Oncoming-lane checks. lawCtr grows each tick the player's right edge is past the centre
         * and resets to 0 otherwise. For each oncoming car, a head-on hit costs a life, stops that
         * car and bounces the player back; otherwise a side contact pushes the player out beside
         * the half it touched and takes 5 speed.
         */
        public synchronized void checkRightCollision()
        {
         	//Check right collision
         	OptCar carinfo;
         	if((ruler.ucarX+ruler.car[ruler.ucarId].getWidth())>(ruler.WD/2))
         		ruler.lawCtr++;
         	else
         		ruler.lawCtr=0;
      	   for(int i=0;i<ruler.rightOptCar.size();i++)
	       {
     		   carinfo=(OptCar)ruler.rightOptCar.elementAt(i);
     		   // Head-on: the cars overlap horizontally, with 3 pixels of slack, and the player's
     		   // top lies within the car's height.
     		   if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>carinfo.carX && ruler.ucarX<=carinfo.carX+(ruler.car[carinfo.carId].getWidth()-3) && ruler.ucarY>carinfo.carY && ruler.ucarY<=carinfo.carY+ruler.car[carinfo.carId].getHeight())
    		   {
        		   if(ruler.lifeCtr==0)
    		       {
    		       	ruler.lifes--;
    		       	ruler.lifeCtr=1;
    		       }
     		       carinfo.carSpeed=0;
        		   ruler.moveBack=1;
            	   ruler.userSpeed=-5;
            	   if(ruler.sound==0)
            	   {
        	       if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
        	       {
        	       try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
                   }
            	   }
    		   }
    		   else
    		   {
    		   // The player's right edge in the car's left half pushes it to the car's left; the
    		   // next test handles the right half.
    		   if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>carinfo.carX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2 && ruler.ucarY+ruler.car[ruler.ucarId].getHeight()>carinfo.carY && ruler.ucarY<=carinfo.carY)
    		   {
    			   ruler.ucarX=carinfo.carX-ruler.car[ruler.ucarId].getWidth();
    			   ruler.userSpeed-=5;
    			   if(ruler.userSpeed<0)
    				   ruler.userSpeed=0;
    		   }
    		   if(ruler.ucarX<carinfo.carX+(ruler.car[carinfo.carId].getWidth()-3) && ruler.ucarX>=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2 && ruler.ucarY+ruler.car[ruler.ucarId].getHeight()>carinfo.carY && ruler.ucarY<=carinfo.carY)
    		   {
    			   ruler.ucarX=carinfo.carX+ruler.car[carinfo.carId].getWidth();
    			   ruler.userSpeed-=5;
    			   if(ruler.userSpeed<0)
    				   ruler.userSpeed=0;    			   
    		   }
    		   }
	    	}
        }
		/**
		 * Steers the opponent out of the way of a left-lane car ahead of it, then keeps the player
		 * from sliding into the opponent while it changes lane.
		 */
		public void checkOptCollision()
		{
			OptCar carinfo;
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
			carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
			// A left-lane car within 27 pixels sideways and up to 110 pixels ahead of the opponent
			// sends it to the other lane: from 25 it moves right, from 60 it moves left.
			if(ruler.abs(ruler.optX-carinfo.carX)<=27 && ruler.optY-carinfo.carY>0 && ruler.optY-carinfo.carY<110)
			{
				if(carinfo.carX==25 && ruler.optRight==0)
				{
					ruler.optRight=1;
				}
				else if(carinfo.carX==60  && ruler.optLeft==0)
				{
					ruler.optLeft=1;
					
				}
			}
			}
			// While the opponent moves left into the player's right half, the player is placed
			// just left of it and RIGHT is released; moving right mirrors this.
			if(ruler.optLeft==1)
			{
    		   if(ruler.optX<ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3) && ruler.optX>=ruler.ucarX+ruler.car[ruler.ucarId].getWidth()/2 && ruler.optY+ruler.car[ruler.optId].getHeight()>ruler.ucarY && ruler.optY>(ruler.ucarY-ruler.car[ruler.optId].getHeight()) && ruler.optY<(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
    		   {
    			   ruler.ucarX=ruler.optX-ruler.car[ruler.ucarId].getWidth();
    			   ruler.right=0;
    		   }
    		   else
    			   ruler.optDown=0;
			}
			else if(ruler.optRight==1)
			{
    		   if(ruler.optX+(ruler.car[ruler.optId].getWidth()-3)>ruler.ucarX && ruler.optX+ruler.car[ruler.optId].getWidth()<=ruler.ucarX+ruler.car[ruler.ucarId].getWidth() && ruler.optY+ruler.car[ruler.optId].getHeight()>ruler.ucarY && ruler.optY>(ruler.ucarY-ruler.car[ruler.optId].getHeight()) && ruler.optY<(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
    		   {
    			   ruler.ucarX=ruler.optX+ruler.car[ruler.optId].getWidth();
    			   ruler.left=0;
    		   }
    		   else
    			   ruler.optDown=0;
				
			}
			else
				ruler.optDown=0;
		}
		/**
		 * Applies the same lane-change rule to the cop with a 100-pixel window, and pushes the
		 * player aside when the two meet.
		 */
		public void checkCopCollision()
		{
			OptCar carinfo;
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
			carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
			if(ruler.abs(ruler.copX-carinfo.carX)<=27 && ruler.copY-carinfo.carY>0 && ruler.copY-carinfo.carY<100)
			{
				if(carinfo.carX==25 && ruler.copRight==0)
				{
					ruler.copRight=1;
				}
				else if(carinfo.carX==60  && ruler.copLeft==0)
				{
					ruler.copLeft=1;					
				}
			}
			}
			if(ruler.copLeft==1)
			{
	    		   if(ruler.copX<ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3) && ruler.copX>=ruler.ucarX+ruler.car[ruler.ucarId].getWidth()/2 && ruler.copY+ruler.carpolice.getHeight()>ruler.ucarY && ruler.copY>(ruler.ucarY-ruler.carpolice.getHeight()) && ruler.copY<(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
	    		   {
	    			   ruler.ucarX=ruler.copX-ruler.car[ruler.ucarId].getWidth();
	    		   }
			}
			else if(ruler.copRight==1)
			{
	    		   if(ruler.copX+(ruler.carpolice.getWidth()-3)>ruler.ucarX && ruler.copX+ruler.carpolice.getWidth()<=ruler.ucarX+ruler.car[ruler.ucarId].getWidth()/2 && ruler.copY+ruler.carpolice.getHeight()>ruler.ucarY && ruler.copY>(ruler.ucarY-ruler.carpolice.getHeight()) && ruler.copY<(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
	    		   {
	    			   ruler.ucarX=ruler.copX+ruler.carpolice.getWidth();
	    		   }
				
			}
		}
		/**
		 * Checks same-direction traffic and then, by phase, the opponent and the cop. For each car
		 * it tests whether that car's top is in the player's lower half (the car hits from
		 * behind), whether the player's top is in the car's lower half (the player hits it), or
		 * whether they touch at the side. Hits cost a life unless lifeCtr is running.
		 */
		public void checkLeftCollision()
		{	
			// Near the left road edge the speed is capped at 5.
			if(ruler.ucarX<=20 && ruler.userSpeed>5)   			   
 			   ruler.userSpeed=5;    			   				
OptCar carinfo;
for(int i=0;i<ruler.leftOptCar.size();i++)
{
	carinfo = (OptCar)ruler.leftOptCar.elementAt(i);
    if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>carinfo.carX && ruler.ucarX<=(carinfo.carX+ruler.car[carinfo.carId].getWidth()-3) && carinfo.carY>(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2) && carinfo.carY<=(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
    {
    	 // A car at least as fast as the player shunts it forward: 20 ticks of moveFwd with 6 more
    	 // speed. A slower car there instead pushes the player sideways, by the half it touches.
    	 if(ruler.userSpeed<=carinfo.carSpeed)
    	 {

    		 ruler.moveFwd=1;
              ruler.currUSpeed=ruler.userSpeed;

        	   ruler.userSpeed+=6;
        	   if(ruler.lifeCtr==0)
		       {
		       	ruler.lifes--;
		       	ruler.lifeCtr=1;
		       }
        	   if(ruler.sound==0)
        	   {
   	       if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
   	       {
   	       try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
               }
        	   }
    	 }
    	 else if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>carinfo.carX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2)
    	 {
    		 ruler.ucarX=carinfo.carX-ruler.car[ruler.ucarId].getWidth();
    	 }
    	 else if(ruler.ucarX<carinfo.carX+ruler.car[carinfo.carId].getWidth() && ruler.ucarX>=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2)
    	 {
    		 ruler.ucarX=carinfo.carX+ruler.car[carinfo.carId].getWidth();
    	 }
    }
    else if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>carinfo.carX && ruler.ucarX<(carinfo.carX+ruler.car[carinfo.carId].getWidth()-3) && ruler.ucarY>carinfo.carY+ruler.car[carinfo.carId].getHeight()/2 && ruler.ucarY<carinfo.carY+ruler.car[carinfo.carId].getHeight())
    {
 	   // The player drove into the car's rear: 10 ticks of bouncing back at speed -5.
 	   ruler.moveBack=1;
 	   ruler.userSpeed=-5;
 	   if(ruler.lifeCtr==0)
       {
       	ruler.lifes--;
       	ruler.lifeCtr=1;
       }
 	   if(ruler.sound==0)
 	   {
        if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
        {
        try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
        }
 	   }

    }
    else
    {
    	// Side contact, which needs vertical overlap, pushes the player away by the half touched
    	// and takes 5 speed, not below 0.
    	if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>carinfo.carX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2 && ruler.ucarY+ruler.car[ruler.ucarId].getHeight()>carinfo.carY && ruler.ucarY>carinfo.carY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<carinfo.carY+ruler.car[carinfo.carId].getHeight())
        {
			   ruler.ucarX=carinfo.carX-ruler.car[ruler.ucarId].getWidth();
			   ruler.userSpeed-=5;
			   if(ruler.userSpeed<0)
				   ruler.userSpeed=0;    			   
        }
        if(ruler.ucarX<carinfo.carX+ruler.car[carinfo.carId].getWidth() && ruler.ucarX>=carinfo.carX+ruler.car[carinfo.carId].getWidth()/2 && ruler.ucarY+ruler.car[ruler.ucarId].getHeight()>carinfo.carY && ruler.ucarY>carinfo.carY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<carinfo.carY+ruler.car[carinfo.carId].getHeight())
        {
		   ruler.ucarX=carinfo.carX+ruler.car[carinfo.carId].getWidth();
		   ruler.userSpeed-=5;
		   if(ruler.userSpeed<0)
			   ruler.userSpeed=0;    			   
        }
    }
}
// Opponent checks in the race phase follow the traffic rules, but the opponent drops to speed 6
// after hitting the player, and a side push sets the player just below the opponent's speed.
if(ruler.gameState==3)
{
    if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>ruler.optX && ruler.ucarX<(ruler.optX+(ruler.car[ruler.optId].getWidth()-3)) && ruler.optY>(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2) && ruler.optY<=(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
    {
    	 if(ruler.userSpeed<=ruler.optSpeed)
    	 {

    		 ruler.moveFwd=1;
              ruler.currUSpeed=ruler.userSpeed;

        	   ruler.userSpeed+=5;
        	   ruler.optSpeed=6;
        	   if(ruler.lifeCtr==0)
		       {
		       	ruler.lifes--;
		       	ruler.lifeCtr=1;
		       }
        	   if(ruler.sound==0)
        	   {
   	       if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
   	       {
   	       try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
               }
        	   }
    	 }
    	 else if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>ruler.optX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=ruler.optX+ruler.car[ruler.optId].getWidth()/2)
    	 {
 			   ruler.userSpeed=ruler.optSpeed-1;    			   
    		 ruler.ucarX=ruler.optX-ruler.car[ruler.ucarId].getWidth();
    		 
    	 }
    	 else if(ruler.ucarX<ruler.optX+ruler.car[ruler.optId].getWidth() && ruler.ucarX>=ruler.optX+ruler.car[ruler.optId].getWidth()/2)
    	 {
			   ruler.userSpeed=ruler.optSpeed-1;    			   
			   ruler.ucarX=ruler.optX+ruler.car[ruler.optId].getWidth();
    	 }
    }
    else if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>ruler.optX && ruler.ucarX<=(ruler.optX+(ruler.car[ruler.optId].getWidth()-3)) && ruler.ucarY>ruler.optY+ruler.car[ruler.optId].getHeight()/2 && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
    {
 	   ruler.moveBack=1;
 	   ruler.userSpeed=-5;
 	   if(ruler.lifeCtr==0)
       {
       	ruler.lifes--;
       	ruler.lifeCtr=1;
       }
 	   if(ruler.sound==0)
 	   {
        if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
        {
        try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
        }
 	   }

    }
    else
    {
    	// Each side push is skipped while the opponent is moving toward that side, where
    	// checkOptCollision places the player instead.
    	if(ruler.optLeft==0 && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>ruler.optX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=ruler.optX+ruler.car[ruler.optId].getWidth()/2 && ruler.ucarY>ruler.optY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
        {
			   ruler.ucarX=ruler.optX-ruler.car[ruler.ucarId].getWidth();
			   ruler.userSpeed-=5;
			   if(ruler.userSpeed<0)
				   ruler.userSpeed=0;    			   
        }
        if(ruler.optRight==0 && ruler.ucarX<ruler.optX+(ruler.car[ruler.optId].getWidth()-3) && ruler.ucarX>=ruler.optX+ruler.car[ruler.optId].getWidth()/2 && ruler.ucarY>ruler.optY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
        {
		   ruler.ucarX=ruler.optX+ruler.car[ruler.optId].getWidth();
		   ruler.userSpeed-=5;
		   if(ruler.userSpeed<0)
			   ruler.userSpeed=0;    			   
        }
    }
}
else if(ruler.gameState==4)
{
    // In the chase the opponent is tested only while it is on screen.
    if(ruler.optY>0 && ruler.optY<ruler.HT)
    {
        if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>ruler.optX && ruler.ucarX<(ruler.optX+(ruler.car[ruler.optId].getWidth()-3)) && ruler.optY>(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2) && ruler.optY<=(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
        {
        	 if(ruler.userSpeed<=ruler.optSpeed)
        	 {

        		 ruler.moveFwd=1;
                  ruler.currUSpeed=ruler.userSpeed;

            	   ruler.userSpeed+=5;
            	   ruler.optSpeed=6;
            	   if(ruler.lifeCtr==0)
    		       {
    		       	ruler.lifes--;
    		       	ruler.lifeCtr=1;
    		       }
            	   if(ruler.sound==0)
            	   {
       	       if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
       	       {
       	       try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
               }
            	   }
        	 }
        	 else if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>ruler.optX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=ruler.optX+ruler.car[ruler.optId].getWidth()/2)
        	 {
     			   ruler.userSpeed=ruler.optSpeed-1;    			   
        		 ruler.ucarX=ruler.optX-ruler.car[ruler.ucarId].getWidth();
        		 
        	 }
        	 else if(ruler.ucarX<ruler.optX+ruler.car[ruler.optId].getWidth() && ruler.ucarX>=ruler.optX+ruler.car[ruler.optId].getWidth()/2)
        	 {
     			   ruler.userSpeed=ruler.optSpeed-1;    			   
    			   ruler.ucarX=ruler.optX+ruler.car[ruler.optId].getWidth();
        	 }
        }
        else if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>ruler.optX && ruler.ucarX<=(ruler.optX+(ruler.car[ruler.optId].getWidth()-3)) && ruler.ucarY>ruler.optY+ruler.car[ruler.optId].getHeight()/2 && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
        {
     	   ruler.moveBack=1;
     	   ruler.userSpeed=-5;
     	   if(ruler.lifeCtr==0)
           {
           	ruler.lifes--;
           	ruler.lifeCtr=1;
           }
     	   if(ruler.sound==0)
     	   {
            if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
            {
            try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
            }
     	   }
    
        }
        else
        {
        	if(ruler.optLeft==0 && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>ruler.optX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=ruler.optX+ruler.car[ruler.optId].getWidth()/2 && ruler.ucarY>ruler.optY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
            {
    			   ruler.ucarX=ruler.optX-ruler.car[ruler.ucarId].getWidth();
    			   ruler.userSpeed-=5;
    			   if(ruler.userSpeed<0)
    				   ruler.userSpeed=0;    			   
            }
            if(ruler.optRight==0 && ruler.ucarX<ruler.optX+(ruler.car[ruler.optId].getWidth()-3) && ruler.ucarX>=ruler.optX+ruler.car[ruler.optId].getWidth()/2 && ruler.ucarY>ruler.optY-(ruler.car[ruler.ucarId].getHeight()) && ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight())
            {
    		   ruler.ucarX=ruler.optX+ruler.car[ruler.optId].getWidth();
    		   ruler.userSpeed-=5;
    		   if(ruler.userSpeed<0)
    			   ruler.userSpeed=0;    			   
            }
        }
    }
    //CopCar collision
    if(ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()-3)>ruler.copX && ruler.ucarX<(ruler.copX+(ruler.carpolice.getWidth()-3)) && ruler.copY>(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2) && ruler.copY<=(ruler.ucarY+ruler.car[ruler.ucarId].getHeight()))
    {
    	 // A cop from behind is placed 2 pixels below the player and takes its speed, and the
    	 // player is caught; a side contact also moves the player aside.
    	 ruler.copY=ruler.ucarY+ruler.car[ruler.ucarId].getHeight()+2;
    	 if(ruler.userSpeed>0)
    	 ruler.copSpeed=ruler.userSpeed;
    	 else
    	 {
    		 ruler.copSpeed=0;
    		 ruler.userSpeed=0;
    	 }
    	 ruler.raceEnd=4;
     	 ruler.carStop=1;	 
     	 ruler.copStop=1;
        if(ruler.sound==0)
  	    {
         if(ruler.bangSound.getState()!=Sound.SOUND_PLAYING)
         {
         try { ruler.bangSound.play(1);}catch(Exception e) { } // play once
        }
      	}
    	  if(ruler.ucarX+ruler.car[ruler.ucarId].getWidth()>ruler.copX && ruler.ucarX+ruler.car[ruler.ucarId].getWidth()<=ruler.copX+ruler.carpolice.getWidth()/2)
    	  {
         	 ruler.raceEnd=4;
         	 ruler.carStop=1;	 
         	 ruler.copStop=1;
    	  	 ruler.ucarX=ruler.copX-ruler.car[ruler.ucarId].getWidth();
    	   
    	  }
    	  else if(ruler.ucarX<ruler.copX+ruler.carpolice.getWidth() && ruler.ucarX>=ruler.copX+ruler.carpolice.getWidth()/2)
    	  {
         	 ruler.raceEnd=4;
         	 ruler.carStop=1;	 
         	 ruler.copStop=1;
    	  		 ruler.ucarX=ruler.copX+ruler.carpolice.getWidth();
    	  }
    	
    }
} //End Police
}
         	/**
         	 * Box test against the current obstacle. A spike lowers CAR_MAX_SPEED by 3 for the
         	 * rest of the race, from 20 to 17 for example, since only selectCar sets it again; oil
         	 * starts unControl.
         	 */
         	public void checkObsCollision()
         	{
         		if(ruler.obsType==0)
         		{
         			if(ruler.obsX+(ruler.spike.getWidth()-3)>ruler.ucarX && ruler.obsX+ruler.spike.getWidth()<ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()+ruler.spike.getWidth()-3) && ruler.obsY+ruler.spike.getHeight()>ruler.ucarY && ruler.obsY+ruler.spike.getHeight()<ruler.ucarY+(ruler.car[ruler.ucarId].getHeight()+ruler.spike.getHeight()))	
         			{
         				ruler.CAR_MAX_SPEED-=3;
         				if(ruler.CAR_MAX_SPEED<0)
         					ruler.CAR_MAX_SPEED=0;
         				ruler.obsValid=1;
      		            if(ruler.sound==0)
      		            {
	      		            if(ruler.dashSound.getState()!=Sound.SOUND_PLAYING)
	      		            {
		      		         try { ruler.dashSound.play(1);}catch(Exception e) { } // play once
			                 }
      		            }
         			}
         		}
         		else if(ruler.obsType==1)
         		{
         			if(ruler.obsX+(ruler.oil.getWidth()-3)>ruler.ucarX && ruler.obsX+ruler.oil.getWidth()<ruler.ucarX+(ruler.car[ruler.ucarId].getWidth()+ruler.oil.getWidth()-3) && ruler.obsY+ruler.oil.getHeight()>ruler.ucarY && ruler.obsY+ruler.oil.getHeight()<ruler.ucarY+(ruler.car[ruler.ucarId].getHeight()+ruler.oil.getHeight()))	
         			{	
         				ruler.obsValid=1;
         				if(ruler.unControl==0)
         				ruler.unControl=1;
      		            if(ruler.sound==0)
      		            {
	      		            if(ruler.dashSound.getState()!=Sound.SOUND_PLAYING)
	      		            {
		      		         try { ruler.dashSound.play(1);}catch(Exception e) { } // play once
			                 }
      		            }
	         		}
         		}
         	}
         /**
          * Sets the held-key flags that scroll reads and handles selection and phase changes;
          * while paused, only the right soft key is read, and it unpauses.
          */
         public void keyPressed(int i) 
	     {
           if(!ruler.checkPause)
           {
	       	 	int gameAction = this.getGameAction(i);
	       	 	switch(gameAction)
	       	 	{           	 		
	       	 		//player controls
	       	 		case DOWN:
	       	 			// DOWN is ignored during an oil slick in the chase.
	       	 			if(ruler.gameState==2 || ruler.gameState==3 || (ruler.gameState==4 && ruler.unControl==0) )
	       	 				ruler.down=1;
	       	 			break;
	       	 		case UP:
	       	 			// UP pressed during the countdown is stored and takes effect once the race
	       	 			// phase starts.
	       	 			if(ruler.gameState==2 || ruler.gameState==3 || ruler.gameState==4 )
	       	 				ruler.up=1;
	       	 			break;
	       	 		case RIGHT:
	       	 			// During car choice, LEFT and RIGHT move the cursor over ids 0 to 3 until
	       	 			// a car is chosen.
	       	 			if(ruler.gameState==3 || ruler.gameState==4 )
	       	 				ruler.right=1;
	       	 			else if(ruler.gameState==0 && ruler.selCar==0 && ruler.selCarId<3)
	       	 				ruler.selCarId++;
	       	 			break;
	       	 		case LEFT:
	       	 			if(ruler.gameState==3 || ruler.gameState==4)
	       	 				ruler.left=1;
	       	 			else if(ruler.gameState==0 && ruler.selCar==0 && ruler.selCarId >0)
	       	 				ruler.selCarId--;
	       	 			break; 
	       	 		case FIRE:
	       	 			// FIRE chooses the car, or leaves the instruction screen for the
	       	 			// countdown.
	       	 			if(ruler.gameState==0 && ruler.selCar==0)
	       	 				selectCar();
	       	 			else if(ruler.gameState==1)
	       	 				ruler.gameState=2;
	       	 			break;	 			
	       	 		default:
	       	 			// The left soft key leaves for the menu without resetting,
	       	 			// and the timer then scrolls only the intro, so the race is frozen until
	       	 			// "Continue2play" is chosen.
	       	 			if(i==KEY_SOFTKEY1)
	       	 			{
	       	 			   ruler.midletState=1;
	       	 			   ruler.intro.setContinue2play();
	       	     	       ruler.display.setCurrent(ruler.intro);
	       	 			}
	       	 			// The right soft key toggles pause. While paused, every
	       	 			// other key is ignored.
	       	 			if(i==KEY_SOFTKEY2)
	       	 				ruler.checkPause=true;
	       	 			break;
	       	 	}
                   
            } //checkPause
            else 
            {
            	if(i==KEY_SOFTKEY2)
            	{
            		ruler.checkPause=false;
            	}
            }
	    }
        /**
         * Releasing a key clears its flag, so scroll stops acting on it.
         */
        public void keyReleased(int i) 
        {
            if(!ruler.checkPause)
            {
	       	 	int gameAction = this.getGameAction(i);
	       	 	switch(gameAction)
	       	 	{
           	 	case DOWN:
           	 	 ruler.down=0;
           		 break;
           	 	case UP:
	           	 	ruler.up=0;
	           	   break;
           	 	case RIGHT:
           	 		ruler.right=0;
           	 		break;
           	 	case LEFT:
           	 		ruler.left=0;
	           	   	break;
	       	 	}
            }
        }
    }

}
