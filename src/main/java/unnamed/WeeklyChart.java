package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WeeklyChart extends Canvas
{
	//***DATA VARIABLES***
	private UserProfile				    data      	  	  = null;
	private Display						display			   = null;			//used for color/grayscale prefs
	
	//***DISPLAY VARIABLES***
	//output
	private static Font           	labelFont 		  = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	private int                	chartMode         = 0;
	private static int			   backgroundColor   = 0xFFFFFF;
	private static int			   barColor 		  = 0x000000;
	private static int         	targetLineColor   = 0xCC0033;
	private static int         	textColor		  = 0x000000;
	private static int				gridColor			= 0x333333;
	private boolean 				useImperial;
	/**
	 * In imperial mode these hold stones and leftover pounds; in metric mode they hold kilograms
	 * and leftover grams.
	 */
	private int[] 					stones				= {0,0,0,0,0,0,0};
	private int[]						remainderPounds   = {0,0,0,0,0,0,0};
	private String					title;
	
	//output
	private static final String[] 	dayNames 	        = new String[]
	                     {
							"Κυ","Δε","Τρ",
			            "Τε","Πέ","Πα","Σά"
		                     };
	
	//***CONSTRUCTOR***
	public WeeklyChart(UserProfile data, NutritionController controller)
	{
		//keep references to the profile data and the display
		this.data = data;
		this.display = controller.display;
	}
	
	//***MIDP IMPLEMENTATIONS***
	public final void paint(Graphics g)
	{
		//load chart type
		chartMode = data.chartType;
		
		int width = this.getWidth();
		int height = this.getHeight();
		int target = 0;
		int barHeight;
		int barTop;
		int targetHeight;
		int targetTop;
		//make a scratch array which can be used to hold the values for the week
		int[] entries = new int[]{0,0,0,0,0,0,0};
		
		//load names of days of the week
		String[] dayLabels = new String[dayNames.length];
		Calendar toDay = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index from 0 to 6
		// into dayNames.
		int dayIndex = toDay.get(Calendar.DAY_OF_WEEK)-1;
		// Fills from the right so the last slot is today. On a Tuesday, index 2 goes to slot 6 and
		// Saturday (6) goes to slot 3.
		for(int i = dayLabels.length - 1; i >=0; --i)
		{
			if(dayIndex < 0)
				dayIndex = 6;
			dayLabels[i] = dayNames[dayIndex];
			dayIndex--;
		}
		boolean targetSet = true;
		
		useImperial = data.imperialUnits;
		// Only modes 1, 5, 6, 7 and 8 load data; any other mode leaves every entry and the target
		// at 0.
		if(chartMode == 1)
		{
			title = "Θερμίδες: ημερησίως"; 
			//switch here to whatever value is being graphed (and set the target)
			for(int i = 0; i < 7; i++)
			{
				entries[i] = data.intake[i]/10;
			}
			target = data.targetIntake;
		}
		else if(chartMode == 6)
		{
			title = "Κατανάλωση θερμίδων: ημερησίως"; 
			//switch here to whatever value is being graphed (and set the target)
			for(int i = 0; i < 7; i++)
			{
				entries[i] = data.burnedKcal[i];
			}
			target = data.targetBurned;
		}
		else if(chartMode == 7)
		{
			title = "Χρόνος σωματικής άσκησης (σε λεπτά): ημερησίως"; 
			//switch here to whatever value is being graphed (and set the target)
			for(int i = 0; i < 7; i++)
			{
				entries[i] = data.exerciseMinutes[i];
			}
			target = data.targetMinutes;
		}
		else if(chartMode == 8)
		{
			title = "Απόσταση: ημερησίως"; 
			//switch here to whatever value is being graphed (and set the target)
			for(int i = 0; i < 7; i++)
			{
				entries[i] = data.distances[i];
			}
			target = data.targetDistance;
		}
		else if(chartMode == 5)
		{
			title = "Βάρος: ημερησίως"; 
			if(useImperial)
				//split grams into stones and pounds
				for(int i = 0; i < 7; i++)
				{
					//convert grams to pounds
					int totalPounds = (data.weights[i] / 454);
					// 454 grams per pound and 14 pounds per stone: 70000 g gives 154 lb, which is
					// 11 st 0 lb.
					stones[i] = totalPounds / 14;
					remainderPounds[i] = totalPounds % 14;
				}
			else
				//split grams into kilograms and grams
				for(int i = 0; i < 7; i++)
				{
					stones[i] = data.weights[i] / 1000;
					remainderPounds[i] = (data.weights[i] % 1000);
				}
			target = data.targetWeight;
			for(int i = 0; i < 7; i++)
			{
				entries[i] = data.weights[i];
			}
		}
		//clear the display
		g.setColor(backgroundColor);
		g.fillRect(0,0,width,height);
		
		//normalize height for graph viewing and chart bars
		int barWidth = width / (entries.length + 1); //leave one extra slot of space for the labels
		
		// Starting from the target keeps the target line inside the scale. minValue changes only
		// when an entry is negative.
		int maxValue = target;
		int minValue = 0;
		
		//find the max and min values
		for(int i = 0; i < entries.length; )
		{
			if(entries[i] > maxValue)
				maxValue = entries[i];
			else if(entries[i] < minValue)
				minValue = entries[i];
			i++;
		}
		// Leaves room for the title row and the day-label row, each one font height plus one
		// pixel.
		int chartHeight = height - ((labelFont.getHeight() + 1)*2);
		//round up, so that the highest bar still fits under the title
		int valuePerPixel = (maxValue - minValue + chartHeight - 1) / chartHeight;
		// Stops division by zero later when every entry and the target are 0.
		if(valuePerPixel == 0)
			valuePerPixel = 1;
			
		g.setFont(labelFont);
		
		//draw title and baseline
		{
			g.setColor(gridColor);
			//draw a line under the title
			g.drawLine(0,labelFont.getHeight() + 1,width,labelFont.getHeight() + 1);
		
			//draw chart title
			g.drawString(""+title, 5, 0, g.TOP | g.LEFT);
			
			if(minValue == 0)
				//draw a solid line (actual minvalue would overrun the line)
				g.drawLine(0,(height - 1) - (labelFont.getHeight() + 1),width,(height - 1) - (labelFont.getHeight() + 1));
			else
				//draw a dotted line
				for(int i = 0; i < width; i+=4)
				{
					//draw dash
					g.drawLine(i,(height - 1) + minValue / valuePerPixel - (labelFont.getHeight() + 1),
						           i + 1,(height - 1) + minValue / valuePerPixel - (labelFont.getHeight() + 1));	
				}
			
			if(minValue != 0)
			{
				//draw baseline axis
				g.drawLine(0,(height - 1) - (labelFont.getHeight() + 1),width,(height - 1) - (labelFont.getHeight() + 1));
				//label the minimum value
				g.drawString(""+ ( minValue / 100 ),5, (height - 1) - 1 - (labelFont.getHeight() + 1),g.BOTTOM | g.LEFT);
			}
		}
		
		for(int i = 0; i < 7; ++i)
		{
			if(display.isColor())  
				g.setColor(textColor);
			else
				//grayscale vs mono has no effect on graph colors (BlackWhite)
				g.setColor(textColor);
			// With a width of 128, barWidth is 16, so bar 0 starts at 14 and bar 6 starts at 110.
			int left = barWidth*i + (barWidth-2);
			if(left < 0)
			{
				left = 0;
				//draw the label at the left edge
				g.drawString(dayLabels[i],0,height,g.BOTTOM | g.LEFT);
			}
			else
				if(left > (width - 4))
				{
					//make sure the last rectangle is visible
					left = width - 4;
					//draw the label at the right edge
					g.drawString(dayLabels[i],width,height,g.BOTTOM | g.RIGHT);
				}
				else	//draw the label at the bar
					g.drawString(dayLabels[i],left,height,g.BOTTOM | g.LEFT);
			//draw the pegs for everything (single gray line)
			g.setColor(gridColor);
			g.drawLine(left + 1,(height - 2) - labelFont.getHeight() - 1,left + 1,(height) - labelFont.getHeight() - 1);

			barHeight = entries[i] / valuePerPixel;
			barTop = height - barHeight - labelFont.getHeight() - 1;
			// Clamps a bar that would rise into the title. The height is recomputed so the bar
			// still reaches the baseline.
			if(barTop < labelFont.getHeight() + 1)
			{
				//select a maximum ceiling (so it isn't drawn on the label)
				barTop = labelFont.getHeight() + 1;
				//make sure we don't draw past the bottom of the graph (past the last slot)
				barHeight = height - barTop - labelFont.getHeight() - 1;
			}
			
			// Without a target, the largest value is used as the target line and the label drops
			// the "Tgt:" prefix. If every value is 0 as well, no line is drawn.
			if(target == 0)
			{
				targetSet = false;
				//no target set, use the maximum value
				target = maxValue;
			}
							
			targetHeight = target / valuePerPixel;
			targetTop = height - targetHeight - labelFont.getHeight() - 1;
			if(targetTop < labelFont.getHeight() + 1)
			{
				//select a maximum ceiling (so it isn't drawn on the label)
				targetTop = labelFont.getHeight() + 1;
			}
			
			g.setColor(barColor);
			// The bar is 4 px wide, which matches the width - 4 clamp above.
			g.fillRect(left, barTop, 4, barHeight);
			
			//draw the target line if there is a target
			if((target != 0))
			{
				//draw the target line
				g.setColor(targetLineColor);
				g.drawLine(0,targetTop,width,targetTop);
				//draw the target label
				StringBuffer tgtLbl = new StringBuffer(25);
				// Weight targets are shown in stones and pounds or in kilograms and grams. All
				// other modes show target/100.
				if(chartMode == 5)
				{
					if(targetSet)
						tgtLbl.append("Tgt: ");
					if(useImperial)
						tgtLbl.append(target / 454 / 14 + "st " + ( target / 454 % 14 ) + "lb");
					else
						tgtLbl.append(target / 1000 + "kg " + target % 1000 + "g");
				}
				else
				{
					if(targetSet)
						tgtLbl.append("Tgt: " + target / 100);
					else
						tgtLbl.append("" + target / 100);
				}
				//draw target slightly below the level marker itself
				g.drawString(tgtLbl.toString(), width - 1, targetTop + 1, g.TOP | g.RIGHT);
			}
		}
	}
}
