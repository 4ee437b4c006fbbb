/*
 * Checks that BreakpointsClase keeps its lines sorted without duplicates and that removing an
 * absent line changes nothing.
 */
package melnenia.depurador.traza;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BreakpointsClaseTest{
	@Test
	public void lineasOrdenadasSinRepetir(){
		BreakpointsClase bc=new BreakpointsClase("A");
		// 8 appears twice but must be stored once.
		int[] lineas={8,3,12,10,8};
		for (int i=0;i<lineas.length;i++) bc.addLinea(lineas[i]);
		bc.sacarLinea(12);
		// 99 was never added.
		bc.sacarLinea(99);
		String s="";
		for (int i=0;i<bc.numLineas.size();i++) s+=((BreakpointRequestLinea) bc.numLineas.elementAt(i)).numLinea+" ";
		assertEquals("3 8 10 ",s);
	}
}
