/*
 * Grid of doubles indexed z[x][y] that is modified in place. It can be rescaled to the unit range,
 * log-transformed, or smoothed with 3x3 or 5x5 weighted kernels whose borders are padded by
 * repeating the edge cells.
 */
package lt.selmera.chart;

public class NormalizedMatrix
{
  public double[][] z;

  public final int resolutionX,resolutionY;

  public NormalizedMatrix(int resX,int resY){
    resolutionX=resX;
    resolutionY=resY;
    z=new double[resolutionX][resolutionY];
  }

  /**
   * Maps min to 0 and max to 1 linearly: with min 2 and max 6, a cell of 4 becomes 0.5. If max
   * equals min, the division by zero gives NaN or infinities.
   */
  public void normalize(double min,double max){
    double diff=max-min;
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        double v=z[x][y];
        z[x][y]=(v-min)/diff;
      }
    }
  }

  public void normalize(){
    // Infinite cells are ignored when finding the bounds, so they stay infinite after rescaling.
    double min=Double.MAX_VALUE,max=-Double.MAX_VALUE;
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        if(z[x][y]>max && z[x][y]!=Double.POSITIVE_INFINITY) max=z[x][y];
        if(z[x][y]<min && z[x][y]!=Double.NEGATIVE_INFINITY) min=z[x][y];
      }
    }
    normalize(min,max);
  }

  public void logBase(double base){
    for(int y=0;y<resolutionY;y++){
      // Takes the natural log of each cell shifted by base, so a base of 1 sends 0 to 0; cells at
      // or below minus base become negative infinity or NaN.
      for(int x=0;x<resolutionX;x++) z[x][y]=Math.log(z[x][y]+base);
    }
  }

  public void soften3x3(){
    double[][] padded=new double[resolutionX+2][resolutionY+2];

    // pad the borders by one cell
    for(int x=0;x<resolutionX;x++){
      System.arraycopy(z[x],0,padded[x+1],1,resolutionY);
      padded[x+1][0]=padded[x+1][1];
      padded[x+1][resolutionY+1]=padded[x+1][resolutionY];
    }
    // Copying whole padded columns after the per-column padding also fills the four corners with
    // the nearest original cell.
    System.arraycopy(padded[1],0,padded[0],0,resolutionY+2);
    System.arraycopy(padded[resolutionX],0,padded[resolutionX+1],0,resolutionY+2);

    // convolve with a kernel
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        // The weights 1-2-1, 2-3-2, 1-2-1 sum to 15, so a flat area keeps its value.
        // padded[x+1][y+1] is the cell itself, and only padded is read, so cells already updated
        // do not feed into their neighbours.
        z[x][y]=(padded[x][y]*1+padded[x+1][y]*2+padded[x+2][y]*1+padded[x][y+1]*2+padded[x+1][y+1]*3+padded[x+2][y+1]*2+padded[x][y+2]*1+padded[x+1][y+2]*2+padded[x+2][y+2]*1)/15;
      }
    }
  }

  public void soften5x5(){
    double[][] padded=new double[resolutionX+4][resolutionY+4];

    // pad the borders by two cells
    for(int x=0;x<resolutionX;x++){
      System.arraycopy(z[x],0,padded[x+2],2,resolutionY);
      padded[x+2][0]=padded[x+2][1]=padded[x+2][2];
      padded[x+2][resolutionY+3]=padded[x+2][resolutionY+2]=padded[x+2][resolutionY+1];
    }
    System.arraycopy(padded[2],0,padded[0],0,resolutionY+4);
    System.arraycopy(padded[2],0,padded[1],0,resolutionY+4);
    System.arraycopy(padded[resolutionX+1],0,padded[resolutionX+2],0,resolutionY+4);
    System.arraycopy(padded[resolutionX+1],0,padded[resolutionX+3],0,resolutionY+4);

    // convolve with a kernel
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        // The weight rows sum to 4, 9, 14, 9 and 4, hence the divisor 40; padded[x+2][y+2] is the
        // centre cell, and the corner weights are zero.
        z[x][y]=(padded[x][y]*0+padded[x+1][y]*1+padded[x+2][y]*2+padded[x+3][y]*1+padded[x+4][y]*0+
                      padded[x][y+1]*1+padded[x+1][y+1]*2+padded[x+2][y+1]*3+padded[x+3][y+1]*2+padded[x+4][y+1]*1+
                      padded[x][y+2]*2+padded[x+1][y+2]*3+padded[x+2][y+2]*4+padded[x+3][y+2]*3+padded[x+4][y+2]*2+
                      padded[x][y+3]*1+padded[x+1][y+3]*2+padded[x+2][y+3]*3+padded[x+3][y+3]*2+padded[x+4][y+3]*1+
                      padded[x][y+4]*0+padded[x+1][y+4]*1+padded[x+2][y+4]*2+padded[x+3][y+4]*1+padded[x+4][y+4]*0)/40;
      }
    }
  }

}
