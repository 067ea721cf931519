/*
 * Keeps free lists of touch and tween effect objects so they can be reused instead of allocated
 * again. Each get takes the front object, creating one first when the list is empty, and each
 * recycle appends to the back. Tween objects are reset on the way out, while touch objects are
 * handed out in whatever state they were recycled in. The lists are unsynchronized and have no
 * size limit.
 */
package tool;

import java.util.LinkedList;

public class EffectObjectPool
{
    private LinkedList<TouchEffectObject> touchEffectObjectList;
    private LinkedList<TweenEffectObject> tweenEffectObjectList;

    public EffectObjectPool()
    {
        sectionInit();
    }
    
    private void sectionInit()
    {
        touchEffectObjectList = new LinkedList<TouchEffectObject>();
        tweenEffectObjectList = new LinkedList<TweenEffectObject>();
    }
    
    public TouchEffectObject getTouchEffectObject()
    {     
        if(touchEffectObjectList.size() == 0)
        {
            touchEffectObjectList.add(new TouchEffectObject());
        }
        
        TouchEffectObject touchEffectObject = touchEffectObjectList.getFirst();
        touchEffectObjectList.removeFirst();
        
        return touchEffectObject;
    }
    
    public void recycleTouchEffectObject(TouchEffectObject touchEffectObject)
    {
        touchEffectObjectList.add(touchEffectObject);
    }
    
    public TweenEffectObject getTweenEffectObject()
    {
        if(tweenEffectObjectList.size() == 0)
        {
        	tweenEffectObjectList.add(new TweenEffectObject());
        }
        
        TweenEffectObject tweenEffectObject = tweenEffectObjectList.getFirst();
        tweenEffectObjectList.removeFirst();
        tweenEffectObject.reset();
        
        return tweenEffectObject;
    }
    
    public void recycleTweenEffectObject(TweenEffectObject tweenEffectObject)
    {
    	tweenEffectObjectList.add(tweenEffectObject);
    }
}
