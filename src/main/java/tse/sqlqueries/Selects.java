/*
 * Defines a class whose constructor and static getConfiguration method have empty bodies.
 */
package tse.sqlqueries;

public class Selects {

    public Selects(){

    }

    public static void getConfiguration() {

    }

}
