package app.game;

import java.util.Random;
import java.util.Vector;

final class AnalyticsRequest {
   private static final Random random = new Random( System.currentTimeMillis() );
   private Vector names = new Vector();
   private Vector values = new Vector();

   public AnalyticsRequest() {
      // The initial Vectors are replaced here. names and values are parallel: index i of one pairs
      // with index i of the other.
      this.names = new Vector( 15 );
      this.values = new Vector( 15 );
      // These defaults are added first, so they lead the query in this order.
      this.setParam( "utmwv", "1" );
      this.setParam( "utmn", String.valueOf( Math.abs( random.nextInt() ) ) );
      this.setParam( "utmcs", System.getProperty( "microedition.encoding" ) );
      this.setParam( "utmul", System.getProperty( "microedition.locale" ) );
      this.setParam( "utmje", "1" );
      this.setParam( "utmdt", "" );
      this.setParam( "utmhn", "localhost" );
      this.setParam( "utmr", "" );
      this.setParam( "utmt", "" );
      this.setParam( "utme", "" );
      this.setParam( "utmp", "" );
   }

   /**
    * An existing name keeps its position and only its value changes. A new name is appended at the
    * end.
    */
   public final void setParam( String name, String value ) {
      if( this.names.contains( name ) ) {
         this.values.setElementAt( value, this.names.indexOf( name ) );
      } else {
         this.names.addElement( name );
         this.values.addElement( value );
      }

   }

   public final String getUrl() {
      return new StringBuffer().append( "http://www.google-analytics.com/__utm.gif?" ).append( this.buildQuery() ).toString();
   }

   /**
    * Two requests are equal when their full URLs match, which stays consistent with hashCode.
    */
   public final boolean equals( Object obj ) {
      if( this == obj ) {
         return true;
      } else if( obj != null && obj instanceof AnalyticsRequest ) {
         return this.toString().equals( obj.toString() );
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return this.getUrl().hashCode();
   }

   public final String toString() {
      return this.getUrl();
   }

   /**
    * Pairs with an empty name or value are skipped, so the defaults set to "" are left out unless
    * overwritten.
    */
   private String buildQuery() {
      StringBuffer buffer = new StringBuffer();
      int size = this.names.size();

      for( int i = 0; i < size ; i++ ) {
         String name  = ( String ) this.names.elementAt(  i  );
         String value = ( String ) this.values.elementAt( i  );
         
         if( !StringHelper.isEmpty(name) && !StringHelper.isEmpty(value) ) {
            buffer.append( name );
            buffer.append( "=" );
            buffer.append( value );
            buffer.append( "&" );
         }
      }

      String query;
      // Drops the trailing "&". If nothing was kept, the result is "".
      return ( query = buffer.toString() ).endsWith( "&" ) ? query.substring( 0, query.length() - 1 ) : query;
   }
}
