/*
 * Runs runnables on one delivery thread, either the LCDUI Display's serial queue or a TimerQueue,
 * and handles delayed and repeating work through a shared java.util.Timer. setDisplay must run
 * first, because it creates the timer and picks the route. Before that, or after shutdown, the
 * scheduling methods return null or false. A timer-fired task does not run its runnable on the
 * timer thread; it posts a new task for the runnable to the display or queue instead. All state is
 * static, and the public methods synchronize on the class.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;

public class Task extends TimerTask
{
    public static synchronized void setDisplay( Display display )
    {
        if( s_timer == null )
        {
            s_timer = new Timer();
        }
        // setDisplay keeps only one route: s_display when s_useDisplay is set, otherwise a started
        // TimerQueue.
        if( s_useDisplay )
        {
            s_display = display;
            s_tq = null;
        }
        else
        {
            s_display = null;
            if( s_tq == null )
            {
                s_tq = new TimerQueue();
                s_tq.start();
            }
        }
    }

    public static synchronized void shutdown()
    {
        if( s_timer != null )
        {
            s_timer.cancel();
            s_timer = null;
        }
        if( s_tq != null )
        {
            s_tq.stop();
            s_tq = null;
        }
        s_display = null;
    }

    public static synchronized Task invokeLater( Runnable r )
    {
        if( s_display != null )
        {
            Task ret = new Task( r, METHOD_RUNNABLE );
            s_display.callSerially( ret );
            return ret;
        }
        if( s_tq != null )
        {
            Task ret = new Task( r, METHOD_RUNNABLE );
            s_tq.enqueue( ret );
            return ret;
        }
        // When no route is set, this returns null and the runnable never runs.
        return null;
    }

    public static synchronized Task invokeDelayed( Runnable r, long ms )
    {
        // A delay of zero or less skips the timer; for example, ms=0 goes straight to invokeLater.
        if( ms <= 0 )
        {
            return invokeLater( r );
        }
        if( s_timer != null )
        {
            Task tt = new Task( r, METHOD_TIMER );
            s_timer.schedule( tt, ms );
            return tt;
        }
        return null;
    }

    public static synchronized boolean scheduleRepeating( Runnable r, long ms )
    {
        if( s_timer != null )
        {
            // The first run comes after ms and then every ms. The return value shows only whether
            // a timer existed.
            s_timer.scheduleAtFixedRate( new Task( r, METHOD_TIMER ), ms, ms );
            return true;
        }
        else
        {
            return false;
        }
    }

    private Task( Runnable r, int method )
    {
        m_runnable = r;
        m_method = method;
    }

    public void run()
    {
        switch( m_method )
        {
        case METHOD_RUNNABLE:
            // Throwables are swallowed, so a failing runnable does not propagate into the thread
            // that called run.
            try
            {
                m_runnable.run();
            }
            catch( Throwable e )
            {
            }
            break;

        case METHOD_TIMER:
            // timer fired: hand the runnable over to the UI thread
            Task task = new Task( m_runnable, METHOD_RUNNABLE );
            // The routes are read once, as shutdown may clear them meanwhile. If neither exists
            // when the timer fires, the runnable is dropped.
            Display display = s_display;
            TimerQueue tq = s_tq;
            if( display != null )
            {
                display.callSerially( task );
            }
            else if( tq != null )
            {
                tq.enqueue( task );
            }
            break;

        default:
            break;
        }
    }

    private static boolean s_useDisplay = true;
    private static Display s_display;
    private static TimerQueue s_tq;
    private static Timer s_timer;

    private static final int METHOD_RUNNABLE = 0;
    private static final int METHOD_TIMER = 1;

    private final Runnable m_runnable;
    private int m_method;

}
