/*
 * Orders numbered entries by their integer prefix with a pairwise exchange sort, reordering the
 * caller's array in place and then copying it into a new list.
 */
package app.quiz;

import java.util.ArrayList;
import java.util.List;

public class NumberedListSorter {


    // Sorts entries like "12.Title" by the number before the first '.'
    public List<String> sortByLeadingNumber(String[] list){
        for (int i=0;i<list.length-1;i++){
            for (int j=i+1;j<list.length;j++){
                // Prefixes compare as integers, so "10.B" goes after "9.A"; an entry without '.'
                // makes substring throw.
                int a=Integer.parseInt(list[i].substring(0,list[i].indexOf('.')));
                int b=Integer.parseInt(list[j].substring(0,list[j].indexOf('.')));
                if (a>b){
                    String temp=list[i];
                    list[i]=list[j];
                    list[j]=temp;
                }
            }
        }

        List<String> list1=new ArrayList<>();
        for (String s:list)
            list1.add(s);

        return list1;
    }
}
