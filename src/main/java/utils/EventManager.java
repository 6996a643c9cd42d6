/*
 * Keeps a static map from event name to listener list: add registers an IMessage once per event,
 * send delivers a message to every listener of that event, and remove or removeObjEvents
 * unregisters.
 */
package utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EventManager{
    public static  Map<String,ArrayList> msgMap = new HashMap<String,ArrayList>();

    public static void add(String event, IMessage msgObj){
        ArrayList list = msgMap.get(event);
        if(list==null){
            list = new ArrayList<IMessage>();
            msgMap.put(event , list);
        }

        // indexOf compares with equals, so registering the same listener twice for one event keeps
        // a single entry.
        if(list.indexOf(msgObj)==-1){
            list.add(msgObj);
        }
    }

    public static void remove(String event, IMessage obj) {
        ArrayList a = msgMap.get(event);
        if (a == null)
        {
            return;
        }
        if (a.indexOf(obj) != -1)
        {
            a.remove(obj);
        }
    }

    public static void send(String event , Object msg){
        ArrayList a = msgMap.get(event);
        if(a==null){
            return;
        }

        // Walking backwards lets a listener remove itself during recvMsg without shifting
        // listeners not yet called; the newest listener hears first.
        for(int i=a.size()-1;i>=0;i--){
            IMessage obj = (IMessage)a.get(i);
            obj.recvMsg(event , msg);
        }

    }

    public static void removeObjEvents(IMessage a){

        Collection <ArrayList> values = msgMap.values();

        for(ArrayList arr : values){
            arr.remove(a);
        }

    }

}
