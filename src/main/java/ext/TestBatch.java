package ext;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public class TestBatch extends PolygonSpriteBatch {

	public TestBatch(int size) {
		super(size);
	}
	
	@Override
	public void setBlendFunction(int srcFunc, int dstFunc){
		super.setBlendFunction(srcFunc, dstFunc);
		if(srcFunc == GL20.GL_SRC_ALPHA){
			System.out.println("===> No");
			// Deliberate crash so the stack trace shows who set this blend function
			Object obj = null;
			obj.toString();
		}
	}
}
